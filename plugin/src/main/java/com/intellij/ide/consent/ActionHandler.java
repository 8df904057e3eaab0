package com.intellij.ide.consent;

/** Hears the onboarding panel's actions on behalf of the panel. */
final class ActionHandler {
  private final ConsentPanel panel;

  ActionHandler(ConsentPanel panel) {
    this.panel = panel;
  }
}
