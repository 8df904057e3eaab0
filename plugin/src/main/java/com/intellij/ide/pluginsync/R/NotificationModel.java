package com.intellij.ide.pluginsync.R;

/** A notification as the remote side describes it: group, title, content, kind and actions. */
public interface NotificationModel {
}
