package com.intellij.ide.config;

/** What the user chose to do on leaving a session. */
public interface ExitAction {
}
