package com.intellij.ide.pluginsync.R;

/** The key of a remote item's description property. */
public final class DescriptionKey {
  public DescriptionKey() {
  }
}
