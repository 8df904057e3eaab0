package com.intellij.ide.consent;

/** The flag holder of the consent flow: it answers no token, which lets the ordinary path run. */
final class FlowGuard {
  private FlowGuard() {
  }

  static String token() {
    return null;
  }
}
