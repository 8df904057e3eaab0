package com.intellij.ide.config;

/** The application side of a session: it knows the product and the account host. */
public interface AppContext extends PluginHandler {
}
