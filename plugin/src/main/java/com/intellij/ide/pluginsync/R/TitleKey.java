package com.intellij.ide.pluginsync.R;

/** The key of a remote item's title property. */
public final class TitleKey {
  public TitleKey() {
  }
}
