package com.intellij.ide.pluginsync.R;

/** The state of a remote session's descriptor, which decides whether the invoker refreshes it. */
public interface SessionState {
}
