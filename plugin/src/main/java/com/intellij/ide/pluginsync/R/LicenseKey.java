package com.intellij.ide.pluginsync.R;

/** A licence code, read as a key. */
public final class LicenseKey {
  private final String code;

  public LicenseKey(String code) {
    this.code = code;
  }
}
