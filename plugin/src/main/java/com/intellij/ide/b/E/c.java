package com.intellij.ide.b.E;

/** A completion that a licensing flow follows. */
public interface c {
}
