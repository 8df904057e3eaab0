package com.intellij.ide.about;

/** The trial has expired. */
public final class ExpiredState implements PanelItem {
}
