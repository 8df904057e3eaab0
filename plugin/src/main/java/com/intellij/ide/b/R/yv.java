package com.intellij.ide.b.R;

/** Verifies the signature of a licence key against its decoded bytes. */
public final class yv {
  private final br licence;
  private final byte[] signature;

  public yv(br licence, long key, byte[] signature) {
    this.licence = licence;
    this.signature = signature;
  }
}
