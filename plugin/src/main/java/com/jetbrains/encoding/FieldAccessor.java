package com.jetbrains.encoding;

/** The {@link Accessor} of a primitive type with a fixed tag number. */
class FieldAccessor extends Accessor {
  FieldAccessor(Class<?> type, short keyHigh, int tagNumber, int keyMiddle, char keyLow) {
    super(type, tagNumber);
  }
}
