package com.intellij.ide.b.E.b;

/** The subscription step of a licensing flow. */
public interface H extends j {
}
