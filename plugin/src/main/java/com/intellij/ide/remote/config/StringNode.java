package com.intellij.ide.remote.config;

import com.intellij.ide.consent.AppModel;

import javax.swing.JPanel;

/** The panel of the remote configuration's texts for an app model. */
public class StringNode extends JPanel {
  private final AppModel model;
  private final long key;

  public StringNode(AppModel model, long key) {
    this.model = model;
    this.key = key;
  }
}
