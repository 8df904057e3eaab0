package com.intellij.ide.consent;

import javax.swing.JComponent;

/** Hears the onboarding panel's error box on behalf of the panel. */
final class BoxHandler {
  private final ConsentPanel panel;
  private final JComponent box;

  BoxHandler(ConsentPanel panel, JComponent box) {
    this.panel = panel;
    this.box = box;
  }
}
