package com.intellij.ide.consent;

import javax.swing.text.JTextComponent;
import java.awt.event.KeyAdapter;

/** Hears the keys typed in the onboarding panel's e-mail field on behalf of the panel. */
final class KeyHandler extends KeyAdapter {
  private final ConsentPanel panel;
  private final JTextComponent field;

  KeyHandler(ConsentPanel panel, JTextComponent field) {
    this.panel = panel;
    this.field = field;
  }
}
