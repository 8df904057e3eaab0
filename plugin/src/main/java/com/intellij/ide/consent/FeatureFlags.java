package com.intellij.ide.consent;

/** Hears the onboarding panel's model on behalf of the panel. */
final class FeatureFlags {
  private final ConsentPanel panel;

  FeatureFlags(ConsentPanel panel) {
    this.panel = panel;
  }
}
