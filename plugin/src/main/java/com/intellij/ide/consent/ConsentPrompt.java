package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/** The privacy dialog: one data-sharing consent, accepted or not by its check box. */
class ConsentPrompt extends DialogWrapper {
  private final long key;
  private final String label;
  private final Consent consent;
  private final JCheckBox box;

  ConsentPrompt(long key, String label, Consent consent) {
    super(true);
    this.key = key;
    this.label = label;
    this.consent = consent;
    box = new ConsentSettings(key, consent);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return box;
  }
}
