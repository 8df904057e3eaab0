package com.intellij.ide.codewithme.ui;

import com.intellij.ide.config.AppContext;
import com.intellij.ide.licensing.ClientHost;
import com.intellij.ui.components.JBList;

import javax.swing.DefaultListModel;

/** The list of a session's hosts. */
final class ItemList extends JBList<ClientHost> {
  ItemList(short keyHigh, DefaultListModel<ClientHost> model, AppContext context, int keyMiddle, char keyLow) {
    super(model);
  }
}
