package com.intellij.ide.b.R;

/** A kind of licence source that the selector {@link W} offers. */
final class E5 implements com.intellij.ide.b.O<Object> {
  private final L source;
  private final com.intellij.ide.b.Z session;

  E5(L source, com.intellij.ide.b.Z session, long key) {
    this.source = source;
    this.session = session;
  }
}
