package com.intellij.ide.b.E.b;

/** The connect step of a licensing flow. */
public interface ys extends j {
}
