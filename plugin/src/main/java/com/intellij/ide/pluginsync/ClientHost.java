package com.intellij.ide.pluginsync;

/** The host a remote item comes from. */
public interface ClientHost {
}
