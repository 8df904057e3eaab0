package com.intellij.ide.b.R;

/** What a licence checker is asked for: the value of one named field. */
public final class bM {
  private final String name;

  public bM(long key, String name) {
    this.name = name;
  }
}
