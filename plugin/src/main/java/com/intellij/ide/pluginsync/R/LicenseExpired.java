package com.intellij.ide.pluginsync.R;

import java.util.Date;

/** A licence has expired on the given date. */
public class LicenseExpired extends Exception {
  private final Date date;
  private final long key;

  public LicenseExpired(Date date, long key) {
    this.date = date;
    this.key = key;
  }
}
