package com.intellij.ide.codewithme;

import com.intellij.DynamicBundle;

/** The messages of the consent and settings panels. */
public final class ConsentMessages {
  private static final DynamicBundle BUNDLE = new DynamicBundle("messages.ConsentMessages");

  private ConsentMessages() {
  }

  public static String getMessage(short keyHigh, String key, int keyMiddle, char keyLow, Object... params) {
    return BUNDLE.message(key, params);
  }
}
