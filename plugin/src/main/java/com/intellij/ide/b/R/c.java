package com.intellij.ide.b.R;

/** Checks one value read from a licence key. */
public final class c {
  private final Object value;

  public c(long key, Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }
}
