package com.intellij.ide.remote;

/** The licence host that the subscription and link view models are made for. */
public interface ClientHost extends com.intellij.ide.pluginsync.ClientHost {
}
