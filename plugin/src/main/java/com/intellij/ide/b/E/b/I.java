package com.intellij.ide.b.E.b;

/** A step aggregator: attaches the host to its steps. */
public interface I extends j {
  void x(long magic);
}
