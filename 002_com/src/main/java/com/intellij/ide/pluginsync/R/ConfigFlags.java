package com.intellij.ide.pluginsync.R;

/** Flag holder that guards the readers' branches; answers the ordinary path. */
public class ConfigFlags {
  public static int getMode() {
    return 1;
  }

  public static int getState() {
    return 0;
  }
}
