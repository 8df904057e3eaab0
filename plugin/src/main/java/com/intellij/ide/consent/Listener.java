package com.intellij.ide.consent;

/** Hears a consent session's channel events and state changes. */
public interface Listener {
}
