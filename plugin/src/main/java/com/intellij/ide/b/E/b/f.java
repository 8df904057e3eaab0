package com.intellij.ide.b.E.b;

/** The flags that guard the ordinary path of the licensing flows; a trial flow sets the second. */
final class f {
  private static boolean flow;

  static boolean b() {
    return true;
  }

  static boolean y() {
    return flow;
  }

  static void y(boolean value) {
    flow = value;
  }
}
