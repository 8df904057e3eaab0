package com.intellij.ide.pluginsync.R;

/** The key of a remote item's label property. */
public final class LabelKey {
  public LabelKey() {
  }
}
