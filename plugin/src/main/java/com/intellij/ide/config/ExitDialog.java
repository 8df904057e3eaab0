package com.intellij.ide.config;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The modal dialog asked on leaving a session: its exit code says what the user chose. */
class ExitDialog extends DialogWrapper {
  private final AppContext appContext;
  private final long key;
  private final JPanel content = new JPanel();

  ExitDialog(AppContext appContext, long key) {
    super(true);
    this.appContext = appContext;
    this.key = key;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return content;
  }
}
