package com.intellij.ide.config;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** A message about a client, named in it. */
final class MessageBox extends DialogWrapper {
  private final long key;
  private final String name;

  MessageBox(long key, String name) {
    super(true);
    this.key = key;
    this.name = name;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(name);
  }
}
