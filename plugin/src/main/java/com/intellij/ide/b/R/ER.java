package com.intellij.ide.b.R;

/** A kind of licence source that the selector {@link W} offers. */
final class ER implements com.intellij.ide.b.O<Object> {
  private final com.intellij.ide.b.Z session;
  private final L source;

  ER(com.intellij.ide.b.Z session, short keyHigh, int keyMiddle, L source, char keyLow) {
    this.session = session;
    this.source = source;
  }
}
