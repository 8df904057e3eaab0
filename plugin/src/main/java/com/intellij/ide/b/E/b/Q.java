package com.intellij.ide.b.E.b;

/** The marker step that a step aggregator attaches its host to. */
public interface Q extends j {
}
