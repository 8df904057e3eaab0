package com.intellij.ide.consent;

/** Hears clicks on the onboarding panel's cards on behalf of the panel. */
final class ClickHandler {
  private final ConsentPanel panel;

  ClickHandler(ConsentPanel panel) {
    this.panel = panel;
  }
}
