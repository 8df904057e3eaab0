package com.intellij.ide.pluginsync.R;

/** The empty set of options of a remote handle. */
public final class EmptyOptions {
  public EmptyOptions() {
  }
}
