package com.intellij.ide.b.E.b;

/** A state a step aggregator compares with. */
public interface yB {
}
