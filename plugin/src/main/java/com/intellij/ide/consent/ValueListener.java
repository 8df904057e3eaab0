package com.intellij.ide.consent;

/** Hears the new value of a consent session. */
public interface ValueListener {
}
