package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/** Another name of {@link ReflectionHelper}'s packer and method lookup. */
public final class ReflectionSupport {
  private ReflectionSupport() {
  }

  public static Object[] packArguments(Object... values) {
    return ReflectionHelper.args(values);
  }

  public static Method findMethod(long key, Object seed) {
    return ReflectionHelper.findMethod(key, seed);
  }
}
