package com.intellij.ide.pluginsync.R;

/** The notification group a remote notification belongs to. */
public interface NotificationGroupRef {
}
