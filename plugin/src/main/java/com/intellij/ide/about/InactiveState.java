package com.intellij.ide.about;

/** No trial is active. */
public final class InactiveState implements PanelItem {
}
