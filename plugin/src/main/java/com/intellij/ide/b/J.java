package com.intellij.ide.b;

/** What a client's licence messages give for one client. */
public interface J {
}
