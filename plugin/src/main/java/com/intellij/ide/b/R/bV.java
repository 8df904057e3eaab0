package com.intellij.ide.b.R;

import java.util.Date;

/** What a licence checker is asked for: whether a product's licence holds between two dates. */
public final class bV {
  private final String name;
  private final Date from;
  private final Date to;
  private final boolean option;

  public bV(String name, Date from, short keyHigh, Date to, int keyMiddle, boolean option, char keyLow) {
    this.name = name;
    this.from = from;
    this.to = to;
    this.option = option;
  }
}
