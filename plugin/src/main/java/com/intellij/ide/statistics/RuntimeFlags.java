package com.intellij.ide.statistics;

/** The flag holder of the event logger: it answers the ordinary path, and keeps the active flag it is set to. */
final class RuntimeFlags {
  private static volatile boolean active = true;

  private RuntimeFlags() {
  }

  static boolean isEnabled() {
    return false;
  }

  static boolean isActive() {
    return active;
  }

  static void setActive(boolean value) {
    active = value;
  }
}
