package com.intellij.ide.codewithme.ui;

import com.intellij.ide.config.AppContext;
import com.intellij.ide.licensing.ClientHost;
import com.intellij.ui.components.JBList;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

/** The list of a session's hosts, one selectable at a time. */
final class ItemList extends JBList<ClientHost> {
  private final AppContext context;

  ItemList(short keyHigh, DefaultListModel<ClientHost> model, AppContext context, int keyMiddle, char keyLow) {
    super(model);
    this.context = context;
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }
}
