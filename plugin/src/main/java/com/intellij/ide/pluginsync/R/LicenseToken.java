package com.intellij.ide.pluginsync.R;

/** The name of a product, offered to a handle's options as a licence token. */
public final class LicenseToken {
  private final String name;

  public LicenseToken(String name) {
    this.name = name;
  }
}
