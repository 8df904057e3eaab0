package com.intellij.ide.about;

/** A trial with a number of days left. */
public final class CountedItem implements PanelItem {
  private final int days;

  public CountedItem(int days) {
    this.days = days;
  }

  public int getDays() {
    return days;
  }
}
