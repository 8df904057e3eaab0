package com.intellij.ide.b;

/** A licence key or certificate that cannot be read or does not verify. */
public class e extends Exception {
  public e(String message, long key) {
    super(message);
  }
}
