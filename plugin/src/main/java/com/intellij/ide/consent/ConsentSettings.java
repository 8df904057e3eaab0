package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;

import javax.swing.JCheckBox;

/** The check box of a data-sharing consent on the onboarding panel. */
final class ConsentSettings extends JCheckBox {
  private final long key;
  private final Consent consent;

  ConsentSettings(long key, Consent consent) {
    super(consent.getName(), consent.isAccepted());
    this.key = key;
    this.consent = consent;
  }
}
