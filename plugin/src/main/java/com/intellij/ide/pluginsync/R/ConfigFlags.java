package com.intellij.ide.pluginsync.R;

/** Flag holder that guards the branches of the readers, the ticket client and the account manager, answering the
 * ordinary path; also the ticket client's settings. */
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

  public static int getLevel() {
    return 0;
  }
}
