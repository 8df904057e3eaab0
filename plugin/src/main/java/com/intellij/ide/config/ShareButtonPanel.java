package com.intellij.ide.config;

import com.intellij.ide.about.ClientSession;

import javax.swing.JPanel;

/** The panel of a session's share buttons, at the left of the join dialog's buttons. */
final class ShareButtonPanel extends JPanel {
  private final ClientSession session;
  private final long key;

  ShareButtonPanel(short keyHigh, int keyMiddle, ClientSession session, char keyLow) {
    this.session = session;
    key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
  }
}
