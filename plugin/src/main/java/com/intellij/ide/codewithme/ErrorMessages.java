package com.intellij.ide.codewithme;

import com.intellij.DynamicBundle;

/** The error messages of the session panels. */
public final class ErrorMessages {
  private static final DynamicBundle BUNDLE = new DynamicBundle("messages.ErrorMessages");

  private ErrorMessages() {
  }

  public static String message(short keyHigh, String key, int keyMiddle, char keyLow, Object... params) {
    return BUNDLE.message(key, params);
  }
}
