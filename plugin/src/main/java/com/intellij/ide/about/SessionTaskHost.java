package com.intellij.ide.about;

/** The host of a running session task, whose signals the sharing panel follows. */
public interface SessionTaskHost {
}
