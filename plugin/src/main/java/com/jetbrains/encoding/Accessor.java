package com.jetbrains.encoding;

/** Describes an encodable type: its class and its tag number. */
public abstract class Accessor {
  final Class<?> type;
  final int tagNumber;

  Accessor(Class<?> type, int tagNumber) {
    this.type = type;
    this.tagNumber = tagNumber;
  }
}
