package com.intellij.ide.pluginsync.R;

/** A licence was refused. */
public class LicenseDenied extends Exception {
  public LicenseDenied() {
  }
}
