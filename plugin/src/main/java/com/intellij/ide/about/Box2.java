package com.intellij.ide.about;

/** The current value of a view-model property (a box, so that a stored null differs from no value). */
public final class Box2<T> {
  private final T value;

  public Box2(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
