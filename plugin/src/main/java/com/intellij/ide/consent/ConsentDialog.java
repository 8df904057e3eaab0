package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The modal dialog that asks for a consent of an app model, for its owner. */
class ConsentDialog extends DialogWrapper {
  private final long key;
  private final AppModel model;
  private final ConsentOwner owner;
  private final String label;
  private final JPanel content = new JPanel();

  ConsentDialog(long key, AppModel model, ConsentOwner owner, String label) {
    super(true);
    this.key = key;
    this.model = model;
    this.owner = owner;
    this.label = label;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return content;
  }
}
