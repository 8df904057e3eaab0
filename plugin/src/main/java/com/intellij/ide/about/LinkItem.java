package com.intellij.ide.about;

import javax.swing.Icon;

/** An external link a licensing panel shows: its title, icon and address. */
public class LinkItem {
  private final String title;
  private final Icon icon;
  private final String url;

  public LinkItem(String title, Icon icon, long key, String url) {
    this.title = title;
    this.icon = icon;
    this.url = url;
  }

  public String getTitle() {
    return title;
  }

  public Icon getIcon() {
    return icon;
  }

  public String getUrl() {
    return url;
  }
}
