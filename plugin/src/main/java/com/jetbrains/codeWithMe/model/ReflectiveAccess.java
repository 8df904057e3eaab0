package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Another name of {@link ReflectionHelper}'s packers and lookups. */
public final class ReflectiveAccess {
  private ReflectiveAccess() {
  }

  public static Object[] arguments(Object... values) {
    return ReflectionHelper.args(values);
  }

  public static Method method(long key, long seed) {
    return ReflectionHelper.findMethod(key, seed);
  }

  public static Field field(long key, long seed) {
    return ReflectionHelper.findField(key, seed);
  }
}
