package com.intellij.ide.pluginsync.R;

/** Flag holder that guards the readers' and the ticket client's branches, answering the ordinary path; also the ticket client's settings. */
public class ConfigFlags {
  public static int getMode() {
    return 1;
  }

  public static int getState() {
    return 0;
  }

  public static int mode() {
    return 1;
  }

  public static int level() {
    return 0;
  }
}
