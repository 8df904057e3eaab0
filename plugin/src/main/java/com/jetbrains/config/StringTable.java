package com.jetbrains.config;

/** A licence-server answer that cannot be read. */
public class StringTable extends Exception {
  public StringTable(String message) {
    super(message);
  }
}
