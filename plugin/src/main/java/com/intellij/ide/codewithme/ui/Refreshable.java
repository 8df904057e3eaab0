package com.intellij.ide.codewithme.ui;

/** A panel that can be refreshed from its model. */
interface Refreshable {
  void refresh(long key);
}
