package com.intellij.ide.codewithme.settings.model;

/** The progress of a settings change, such as a restart. */
public interface ProgressState {
}
