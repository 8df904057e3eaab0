package com.intellij.ide.consent;

import javax.swing.JComponent;

/** Hears a link of the onboarding panel on behalf of the panel. */
final class LinkHandler {
  private final ConsentPanel panel;
  private final JComponent component;

  LinkHandler(ConsentPanel panel, JComponent component) {
    this.panel = panel;
    this.component = component;
  }
}
