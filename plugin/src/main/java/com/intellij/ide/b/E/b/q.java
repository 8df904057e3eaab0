package com.intellij.ide.b.E.b;

/** The submit step of a licensing flow. */
public interface q extends j {
}
