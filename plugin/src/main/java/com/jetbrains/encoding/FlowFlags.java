package com.jetbrains.encoding;

/** The flag holder of the encoded string type: it answers a set of flags, which lets the ordinary path run. */
final class FlowFlags {
  private static final int[] FLAGS = new int[1];

  private FlowFlags() {
  }

  static int[] get() {
    return FLAGS;
  }
}
