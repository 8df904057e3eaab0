package com.intellij.ide.consent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Hears the edits of the onboarding panel's e-mail field on behalf of the panel, which reads the field itself. */
final class DocumentHandler implements DocumentListener {
  private final ConsentPanel panel;
  private final JTextComponent field;

  DocumentHandler(ConsentPanel panel, JTextComponent field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void insertUpdate(DocumentEvent event) {
  }

  @Override
  public void removeUpdate(DocumentEvent event) {
  }

  @Override
  public void changedUpdate(DocumentEvent event) {
  }
}
