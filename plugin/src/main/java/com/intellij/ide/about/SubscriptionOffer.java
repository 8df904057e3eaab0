package com.intellij.ide.about;

/** A subscription offer: its title and text. */
public final class SubscriptionOffer {
  private final String title;
  private final String text;

  public SubscriptionOffer(String title, String text) {
    this.title = title;
    this.text = text;
  }

  public String getTitle() {
    return title;
  }

  public String getText() {
    return text;
  }
}
