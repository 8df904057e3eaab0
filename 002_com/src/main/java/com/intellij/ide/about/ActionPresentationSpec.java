package com.intellij.ide.about;

/** What a panel's banner shows: its text and actions. */
public interface ActionPresentationSpec {
}
