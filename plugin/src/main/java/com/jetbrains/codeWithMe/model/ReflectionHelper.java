package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The program's hidden-call helper: packs the arguments of a call made through a numeric key, and looks the member
 * up by that key. This copy has no member table, so every lookup fails with a {@link HiddenMemberException}.
 * The other helper names ({@link l}, {@link ReflectionTable}, ...) hand on to this class.
 */
public class ReflectionHelper {
  ReflectionHelper() {
  }

  /** Packs the arguments of one call; a lone {@code null} stands for one null argument. */
  public static Object[] args(Object... values) {
    return values == null ? new Object[]{null} : values;
  }

  public static Method findMethod(long key, Object seed) {
    throw new HiddenMemberException(key);
  }

  public static Field findField(long key, Object seed) {
    throw new HiddenMemberException(key);
  }

  public static Object[] toArgs(Object... values) {
    return args(values);
  }

  public static Object[] packArguments(Object... values) {
    return args(values);
  }

  public static Object[] asArray(Object value) {
    return new Object[]{value};
  }

  public static Object[] noArgs() {
    return new Object[0];
  }

  public static Object[] emptyArgs() {
    return new Object[0];
  }

  public static Object[] argsForKey(short high, int middle, char low) {
    return new Object[]{high, middle, low};
  }

  public static Object[] argsShortIntChar(short high, int middle, char low) {
    return new Object[]{high, middle, low};
  }

  public static Object[] argsShortIntStringChar(short high, int middle, String value, char low) {
    return new Object[]{high, middle, value, low};
  }

  public static Object[] argsShortObjectBooleanBooleanIntChar(short high, Object value, boolean first, boolean second, int middle, char low) {
    return new Object[]{high, value, first, second, middle, low};
  }

  public static Object[] argsForIndex(int index) {
    return new Object[]{index};
  }

  public static Object[] argsLong(long value) {
    return new Object[]{value};
  }

  public static Object[] argsStringLong(String value, long number) {
    return new Object[]{value, number};
  }

  public static Object[] argsStringString(String first, String second) {
    return new Object[]{first, second};
  }

  public static Object[] argsRunnable(Runnable runnable) {
    return new Object[]{runnable};
  }

  public static Object[] argsObjectLongObject(Object first, long number, Object second) {
    return new Object[]{first, number, second};
  }

  public static Method method(long key, long seed) {
    return findMethod(key, seed);
  }

  public static Method getMethod(long key, long seed) {
    return findMethod(key, seed);
  }

  public static Method resolveMethod(long key, long seed) {
    return findMethod(key, seed);
  }

  public static Method lookupMethod(long key, long seed) {
    return findMethod(key, seed);
  }

  public static Field field(long key, long seed) {
    return findField(key, seed);
  }

  public static Field getField(long key, long seed) {
    return findField(key, seed);
  }

  public static Field resolveField(long key, long seed) {
    return findField(key, seed);
  }

  public static Field lookupField(long key, long seed) {
    return findField(key, seed);
  }

  public static Object[] arguments(Object... values) {
    return args(values);
  }

  public static Object[] pack(Object... values) {
    return args(values);
  }

  public static Object[] indexArgs(Object... values) {
    return args(values);
  }

  public static Object[] splitArgs(Object... values) {
    return args(values);
  }

  public static Object[] proxyArgs(Object... values) {
    return args(values);
  }

  public static Object[] checkerArgs(Object... values) {
    return args(values);
  }

  public static Object[] licenseArgs(Object... values) {
    return args(values);
  }

  public static Object[] noArguments() {
    return noArgs();
  }

  public static Method lookup(long key, long seed) {
    return findMethod(key, seed);
  }
}
