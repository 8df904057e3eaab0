package com.intellij.ide.b.E.b;

/** The running-task step of a licensing flow. */
public interface X extends j {
}
