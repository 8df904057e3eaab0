package com.intellij.ide.config;

/** The flag holder of the join dialog: it answers constants that let the ordinary path run. */
final class RuntimeFlags {
  private RuntimeFlags() {
  }

  static boolean isActive() {
    return true;
  }

  static boolean isBypassed() {
    return false;
  }
}
