package com.intellij.ide.consent;

/** The model of a consent dialog or onboarding panel: what is asked and what was chosen. */
public interface AppModel {
}
