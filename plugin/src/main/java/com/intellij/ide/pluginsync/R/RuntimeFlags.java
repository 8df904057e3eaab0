package com.intellij.ide.pluginsync.R;

/**
 * The target that {@link PluginSetSyncListener} applies a plug-in set to (its members are reached through hidden
 * keys), the flag holder that guards the branches of the listener and of {@link RemoteModelProxy}, answering the
 * ordinary path, and the licensing of a connected host's session, which a thin client starts once it is connected.
 */
public class RuntimeFlags {
  /** Starts the licensing; this base has nothing to check. */
  public void initialize() {
  }

  public static int flowMode() {
    return 0;
  }

  public static int flowState() {
    return 1;
  }

  public static int primary() {
    return 0;
  }

  public static int secondary() {
    return 1;
  }
}
