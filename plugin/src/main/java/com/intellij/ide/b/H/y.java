package com.intellij.ide.b.H;

/** Describes a licence-server client by name. */
public final class y {
  private final String name;

  public y(short keyHigh, int keyMiddle, String name, char keyLow) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
