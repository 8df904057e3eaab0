package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The program's hidden-call helper: packs the arguments of a call made through a numeric key, and looks the member
 * up by that key. This copy has no member table, so every lookup fails with a {@link HiddenMemberException}.
 */
public final class ReflectionHelper {
  private ReflectionHelper() {
  }

  public static Object[] args(Object... values) {
    return values;
  }

  public static Method findMethod(long key, Object seed) {
    throw new HiddenMemberException(key);
  }

  public static Field findField(long key, Object seed) {
    throw new HiddenMemberException(key);
  }
}
