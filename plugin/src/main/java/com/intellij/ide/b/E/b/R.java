package com.intellij.ide.b.E.b;

/** The context a trial flow runs in. */
public interface R {
}
