package com.intellij.ide.about;

/** What the trial panel shows: the trial has expired, is inactive, or has a number of days left. */
public interface PanelItem {
}
