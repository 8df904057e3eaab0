package com.intellij.ide.pluginsync.R;

/** A licence could not be checked. */
public class LicenseError extends Exception {
  public LicenseError(String message) {
    super(message);
  }
}
