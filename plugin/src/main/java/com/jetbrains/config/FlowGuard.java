package com.jetbrains.config;

/** The flag holder of the object describer: it answers no flags, which lets the ordinary path run. */
final class FlowGuard {
  private FlowGuard() {
  }

  static String[] flags() {
    return null;
  }
}
