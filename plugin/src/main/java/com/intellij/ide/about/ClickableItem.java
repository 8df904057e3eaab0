package com.intellij.ide.about;

/** An action of a session that runs on a click. */
public interface ClickableItem extends com.intellij.ide.codewithme.session.model.ActionItem {
}
