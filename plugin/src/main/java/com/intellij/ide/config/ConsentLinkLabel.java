package com.intellij.ide.config;

import com.intellij.ide.about.ConsentLink;

import javax.swing.JLabel;

/** A label showing a consent link. */
public class ConsentLinkLabel extends JLabel {
  private final long key;
  private final ConsentLink link;

  public ConsentLinkLabel(long key, ConsentLink link) {
    this.key = key;
    this.link = link;
  }
}
