package com.intellij.ide.b.Q;

/** The card a step aggregator shows. */
public interface y {
}
