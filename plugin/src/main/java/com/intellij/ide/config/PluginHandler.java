package com.intellij.ide.config;

/** Knows the product and the account host that subscription options and remote items belong to. */
public interface PluginHandler {
}
