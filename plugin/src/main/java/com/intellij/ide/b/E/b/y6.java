package com.intellij.ide.b.E.b;

/** The trial-survey step of a licensing flow. */
public interface y6 extends j {
}
