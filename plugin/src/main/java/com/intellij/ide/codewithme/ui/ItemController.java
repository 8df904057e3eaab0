package com.intellij.ide.codewithme.ui;

import com.intellij.ide.config.ActionContext2;

/** Builds the rows of a panel's items in a context: an access context or a presenter of remote items. */
final class ItemController {
  private final Object context;
  private final long key;

  ItemController(ActionContext context, long key) {
    this.context = context;
    this.key = key;
  }

  ItemController(ActionContext2 context, long key) {
    this.context = context;
    this.key = key;
  }
}
