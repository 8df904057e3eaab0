package com.intellij.ide.b.R;

/** A kind of licence source that the selector {@link W} offers. */
final class EM implements com.intellij.ide.b.O<Object> {
  private final com.intellij.ide.b.Z session;
  private final L source;

  EM(com.intellij.ide.b.Z session, long key, L source) {
    this.session = session;
    this.source = source;
  }
}
