package com.intellij.ide.core;

/** The licence host, as the sharing-link model names it. */
public interface ClientHost extends com.intellij.ide.remote.ClientHost {
}
