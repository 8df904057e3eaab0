package com.intellij.ide.b.E.b;

import javax.swing.Icon;

/** An external link a licensing panel shows: its title, icon and address. */
public final class yx {
  private final String title;
  private final Icon icon;
  private final String url;

  public yx(String title, Icon icon, long key, String url) {
    this.title = title;
    this.icon = icon;
    this.url = url;
  }
}
