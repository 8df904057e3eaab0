package com.intellij.ide.licensing.dialog;

import com.intellij.ide.codewithme.settings.PanelMode;

/** The kind of a licence panel. */
public interface PanelKind extends PanelMode {
}
