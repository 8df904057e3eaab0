package com.intellij.ide.b.E.b;

/** The adapter step of a licensing flow. */
public interface B extends j {
}
