package com.intellij.ide.pluginsync.R;

/** Flag holder that guards the hardware identity's branches; answers the ordinary path. */
public final class ControlFlags {
  public static int primary() {
    return 0;
  }

  public static int secondary() {
    return 1;
  }
}
