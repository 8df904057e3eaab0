package com.intellij.ide.b.E;

import java.util.List;

/**
 * The default licence messages, for a client that has none of its own. Their texts and links are the program's
 * hidden strings, which this copy does not hold: each answer fails plainly.
 */
public final class G implements com.intellij.ide.b.d {
  private final com.intellij.ide.b.H.y descriptor;

  public G(short keyHigh, int keyMiddle, com.intellij.ide.b.H.y descriptor, char keyLow) {
    this.descriptor = descriptor;
  }

  private IllegalStateException hidden() {
    return new IllegalStateException("The default licence messages of " + descriptor.getName() + " are hidden in this copy");
  }

  @Override
  public com.intellij.ide.b.J y(short keyHigh, com.intellij.ide.b.M context, boolean flag, int keyMid, boolean secondFlag, char keyLow) {
    throw hidden();
  }

  @Override
  public boolean y(com.intellij.ide.b.M context, boolean flag, boolean secondFlag, short keyHigh, int keyMid, char keyLow) {
    throw hidden();
  }

  @Override
  public void y(short keyHigh, com.intellij.ide.b.M context, boolean flag, boolean secondFlag, int keyMid, char keyLow) {
    throw hidden();
  }

  @Override
  public void y(com.intellij.ide.b.M context, long key) {
    throw hidden();
  }

  @Override
  public void y(com.intellij.ide.b.M context, com.intellij.ide.b.R.yT option, long key) {
    throw hidden();
  }

  @Override
  public List y(long key, com.intellij.ide.b.M context, com.intellij.y.R.y scope) {
    throw hidden();
  }

  @Override
  public String H(short keyHigh, com.intellij.ide.b.M context, int keyMid, boolean flag, char keyLow) {
    throw hidden();
  }

  @Override
  public String E(long key, com.intellij.ide.b.M context, boolean flag) {
    throw hidden();
  }

  @Override
  public String y(com.intellij.ide.b.M context, boolean flag, long key) {
    throw hidden();
  }

  @Override
  public String Q(long key, com.intellij.ide.b.M context, boolean flag) {
    throw hidden();
  }

  @Override
  public String b(com.intellij.ide.b.M context, long key, boolean flag) {
    throw hidden();
  }

  @Override
  public com.intellij.ide.b.E.H y(short keyHigh, int keyMid, char keyLow) {
    throw hidden();
  }

  @Override
  public String H(com.intellij.ide.b.M context, long key) {
    throw hidden();
  }

  @Override
  public String E(long key, com.intellij.ide.b.M context) {
    throw hidden();
  }

  @Override
  public String y(long key, com.intellij.ide.b.M context) {
    throw hidden();
  }

  @Override
  public String y(short keyHigh, int keyMid, char keyLow, com.intellij.ide.b.M context, String value) {
    throw hidden();
  }

  @Override
  public String y(String value, long key) {
    throw hidden();
  }
}
