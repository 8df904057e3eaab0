package com.intellij.ide.about;

/**
 * The key of one property of a view model (a {@link ReflectiveDispatcher} keeps a value and its listeners under it).
 * Its static answers are the flags that guard the ordinary path of the about models.
 */
public class FeatureFlags<T> implements com.intellij.ide.core.config.about.FeatureFlags {
  public static boolean isEnabled() {
    return true;
  }

  public static boolean isExtendedMode() {
    return true;
  }

  public static boolean isActive() {
    return false;
  }

  public static boolean isBypassed() {
    return false;
  }

  public static boolean isDisabled() {
    return false;
  }

  public static boolean isToggled() {
    return false;
  }
}
