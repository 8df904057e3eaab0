package com.intellij.ide.pluginsync.R;

/**
 * The target that {@link PluginSetSyncListener} applies a plug-in set to (its members are reached through hidden
 * keys), and the flag holder that guards the listener's branches, answering the ordinary path.
 */
public class RuntimeFlags {
  public static int flowMode() {
    return 0;
  }

  public static int flowState() {
    return 1;
  }
}
