package com.intellij.ide.b.E;

/** The key of a step in a step aggregator. */
public interface v {
}
