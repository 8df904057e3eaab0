package com.intellij.ide.b.R;

/** A licence source that cannot give its licence. */
public class yT extends RuntimeException {
  public yT(String message) {
    super(message);
  }
}
