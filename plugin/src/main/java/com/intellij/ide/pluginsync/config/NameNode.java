package com.intellij.ide.pluginsync.config;

/** A name read from the remote configuration. */
public interface NameNode {
}
