package com.intellij.ide.pluginsync.R;

/** A period of a remote item, given as text. */
public final class TimeSpan {
  private final String text;
  private final long key;

  public TimeSpan(String text, long key) {
    this.text = text;
    this.key = key;
  }
}
