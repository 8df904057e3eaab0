package com.intellij.ide.pluginsync;

/** The parent a session proxy reports to. */
public interface ParentRef {
}
