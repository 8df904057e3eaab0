package com.intellij.ide.b;

/** Holds a text that callers check for being set. */
public class c {
  private static volatile String value;

  public static String y() {
    return value;
  }
}
