package com.intellij.ide.b.R;

/** A kind of licence source that the selector {@link W} offers. */
final class Eh implements com.intellij.ide.b.O<Object> {
  private final com.intellij.ide.b.Z session;

  Eh(com.intellij.ide.b.Z session, short keyHigh, int keyMiddle, char keyLow) {
    this.session = session;
  }
}
