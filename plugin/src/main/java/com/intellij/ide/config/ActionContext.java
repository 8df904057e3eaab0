package com.intellij.ide.config;

import com.intellij.ide.codewithme.settings.PanelMode;

/** The kind of context a session panel or dispatcher works in. */
public interface ActionContext extends PanelMode {
}
