package com.intellij.ide.b.E.b;

/** A link model: its links can be loaded again. */
public interface yW extends j {
  void D();
}
