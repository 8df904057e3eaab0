package com.intellij.ide.b.E;

/** The kind of context a licensing view model works in. */
public interface D {
}
