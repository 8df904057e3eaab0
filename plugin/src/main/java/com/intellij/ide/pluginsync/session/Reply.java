package com.intellij.ide.pluginsync.session;

/** The reply to a message sent to a remote session. */
public interface Reply {
}
