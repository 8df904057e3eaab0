package com.intellij.ide.b.E.b;

/** A change of a licensing flow's steps. */
public interface yC {
}
