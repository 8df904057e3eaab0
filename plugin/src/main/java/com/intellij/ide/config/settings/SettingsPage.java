package com.intellij.ide.config.settings;

/** A settings page that a dialog opens. */
public interface SettingsPage {
}
