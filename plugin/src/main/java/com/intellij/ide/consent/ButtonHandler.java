package com.intellij.ide.consent;

import javax.swing.JButton;

/** An avatar button of the onboarding panel. */
final class ButtonHandler extends JButton {
  private final ConsentPanel panel;

  ButtonHandler(ConsentPanel panel) {
    this.panel = panel;
  }
}
