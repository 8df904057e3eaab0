package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/** Another name of {@link ReflectionHelper}'s packers and lookups. */
public final class MethodLookup {
  private MethodLookup() {
  }

  public static Object[] arguments(Object... values) {
    return ReflectionHelper.args(values);
  }

  public static Method find(long key, long seed) {
    return ReflectionHelper.findMethod(key, seed);
  }
}
