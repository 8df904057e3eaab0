package com.intellij.ide.codewithme.ui;

/** The flag holder of the session panels: constants that let the ordinary path run. */
final class FeatureFlags {
  private FeatureFlags() {
  }

  static boolean isEnabled() {
    return true;
  }

  static boolean isDisabled() {
    return false;
  }

  static boolean isActive() {
    return false;
  }

  static boolean isDebug() {
    return false;
  }
}
