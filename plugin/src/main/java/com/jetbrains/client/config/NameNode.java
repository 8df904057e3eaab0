package com.jetbrains.client.config;

/** A user of the onboarding panel, as the client configuration names it. */
public interface NameNode extends com.intellij.ide.pluginsync.config.NameNode {
}
