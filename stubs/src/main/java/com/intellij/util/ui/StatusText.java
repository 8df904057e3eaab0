// Stand-in for the host IDE's text shown by an empty component.
package com.intellij.util.ui;

public class StatusText {
  private String text = "";

  public String getText() { return text; }

  public void setText(String text) {
    this.text = text;
  }
}
