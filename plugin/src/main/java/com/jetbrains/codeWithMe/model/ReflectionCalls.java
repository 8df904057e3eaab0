package com.jetbrains.codeWithMe.model;

/** Another name of {@link ReflectionHelper}'s packers and lookups: its static members are inherited. */
public final class ReflectionCalls extends ReflectionHelper {
  private ReflectionCalls() {
  }
}
