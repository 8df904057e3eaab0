package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/** Another name of {@link ReflectionHelper}'s packers and lookups. */
public final class MethodResolver {
  private MethodResolver() {
  }

  public static Object[] packArguments(Object... values) {
    return ReflectionHelper.args(values);
  }

  public static Method resolve(long key, long seed) {
    return ReflectionHelper.findMethod(key, seed);
  }
}
