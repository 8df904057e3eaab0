package com.intellij.ide.config;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The modal dialog that shows an agreement to accept. */
class ConsentDialog extends DialogWrapper {
  private final AppContext appContext;
  private final long key;
  private final JPanel content = new JPanel();

  ConsentDialog(long key, AppContext appContext) {
    super(true);
    this.key = key;
    this.appContext = appContext;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return content;
  }
}
