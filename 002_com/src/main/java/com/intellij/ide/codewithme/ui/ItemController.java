package com.intellij.ide.codewithme.ui;

/** Builds the rows of a panel's items in a context. */
final class ItemController {
  private final ActionContext context;
  private final long key;

  ItemController(ActionContext context, long key) {
    this.context = context;
    this.key = key;
  }
}
