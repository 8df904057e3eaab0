package com.intellij.ide.consent;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.text.JTextComponent;

/** Hears the onboarding panel's subscription form on behalf of the panel. */
final class PopupHandler {
  private final ConsentPanel panel;
  private final JEditorPane message;
  private final JTextComponent field;
  private final JButton submit;

  PopupHandler(ConsentPanel panel, JEditorPane message, JTextComponent field, JButton submit) {
    this.panel = panel;
    this.message = message;
    this.field = field;
    this.submit = submit;
  }
}
