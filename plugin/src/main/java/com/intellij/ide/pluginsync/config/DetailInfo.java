package com.intellij.ide.pluginsync.config;

/** The details a session proxy shows. */
public interface DetailInfo {
}
