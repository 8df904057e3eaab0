package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Another name of {@link ReflectionHelper}: a packs arguments, d() packs none, d looks up a method, c a field. */
public final class l {
  private l() {
  }

  public static Object[] a(Object... values) {
    return ReflectionHelper.args(values);
  }

  public static Object[] d() {
    return ReflectionHelper.noArgs();
  }

  public static Method d(long key, long seed) {
    return ReflectionHelper.findMethod(key, seed);
  }

  public static Field c(long key, long seed) {
    return ReflectionHelper.findField(key, seed);
  }
}
