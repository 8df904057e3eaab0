package com.intellij.ide.codewithme.ui;

/** The flag holder of the settings and access-roles panels: constants that let the ordinary path run. */
final class ControlFlags {
  private ControlFlags() {
  }

  static boolean enabled() {
    return true;
  }

  static boolean disabled() {
    return false;
  }

  static boolean isEnabled() {
    return false;
  }

  static boolean isInverted() {
    return false;
  }
}
