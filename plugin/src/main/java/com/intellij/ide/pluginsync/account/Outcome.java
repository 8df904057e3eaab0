package com.intellij.ide.pluginsync.account;

/** What a login came to; the empty one stands for a login that came to nothing. */
public final class Outcome {
  private static final Outcome EMPTY = new Outcome();

  private Outcome() {
  }

  public static Outcome empty() {
    return EMPTY;
  }
}
