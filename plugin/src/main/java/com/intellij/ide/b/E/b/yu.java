package com.intellij.ide.b.E.b;

/** An action that a step aggregator's opener offers. */
public interface yu {
}
