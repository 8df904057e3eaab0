package com.intellij.ide.b.E.b;

/** The access step of a licensing flow. */
public interface x extends j {
}
