package com.intellij.ide.about;

/** An action of a session that opens its settings. */
public interface SettingsRow extends com.intellij.ide.codewithme.session.model.ActionItem {
}
