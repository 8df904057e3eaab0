package com.intellij.ide.pluginsync;

/** The licence server's texts for a licence source (its members are reached by hidden keys). */
public interface Context {
}
