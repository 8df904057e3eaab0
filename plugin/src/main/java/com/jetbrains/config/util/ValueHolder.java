package com.jetbrains.config.util;

/** A value that can be read and replaced. */
public final class ValueHolder<T> {
  private T value;
  private final long key;

  public ValueHolder(T value, long key) {
    this.value = value;
    this.key = key;
  }
}
