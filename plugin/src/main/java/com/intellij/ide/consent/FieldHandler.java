package com.intellij.ide.consent;

import javax.swing.text.JTextComponent;

/** Hears the onboarding panel's e-mail field on behalf of the panel. */
final class FieldHandler {
  private final ConsentPanel panel;
  private final JTextComponent field;

  FieldHandler(ConsentPanel panel, JTextComponent field) {
    this.panel = panel;
    this.field = field;
  }
}
