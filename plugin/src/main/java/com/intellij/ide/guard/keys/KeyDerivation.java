package com.intellij.ide.guard.keys;

/**
 * Derives the keys of the string tables from two seeds by a 64-bit mix.
 */
public final class KeyDerivation {
  private final long state;

  private KeyDerivation(long state) {
    this.state = state;
  }

  public static KeyDerivation create(long seedA, long seedB, Object unused) {
    return new KeyDerivation(mix(seedA ^ Long.rotateLeft(seedB, 29)));
  }

  public long derive(long salt) {
    return mix(state + salt * 0x9E3779B97F4A7C15L);
  }

  private static long mix(long z) {
    z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
    z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
    return z ^ (z >>> 31);
  }
}
