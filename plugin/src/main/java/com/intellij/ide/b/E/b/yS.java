package com.intellij.ide.b.E.b;

/** The state of a licensing flow's task. */
public interface yS {
}
