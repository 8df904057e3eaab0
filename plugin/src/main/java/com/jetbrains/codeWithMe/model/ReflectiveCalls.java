package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/** Another name of {@link ReflectionHelper}'s packers and lookups. */
public final class ReflectiveCalls {
  private ReflectiveCalls() {
  }

  public static Object[] callArguments(Object... values) {
    return ReflectionHelper.args(values);
  }

  public static Method resolveMethod(long key, long seed) {
    return ReflectionHelper.findMethod(key, seed);
  }
}
