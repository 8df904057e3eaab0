package com.intellij.ide.config;

/** The application side of a session: it knows the product and the account host. */
public interface AppContext extends PluginHandler {
  /** The text that names the licence host in a panel. */
  default String describe(com.intellij.ide.remote.ClientHost host) {
    return String.valueOf(host);
  }
}
