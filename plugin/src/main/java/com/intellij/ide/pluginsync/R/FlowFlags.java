package com.intellij.ide.pluginsync.R;

/** Flag holder that guards the application invoker's branches; answers the ordinary path. */
final class FlowFlags {
  static int primary() {
    return 1;
  }

  static int secondary() {
    return 0;
  }
}
