package com.intellij.ide.about;

import javax.swing.Icon;

/** The sharing panel's name of a {@link LinkItem}. */
public class LinkInfo extends LinkItem {
  public LinkInfo(String title, Icon icon, long key, String url) {
    super(title, icon, key, url);
  }
}
