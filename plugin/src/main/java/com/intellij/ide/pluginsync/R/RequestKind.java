package com.intellij.ide.pluginsync.R;

/** The kind of a remote request. */
public interface RequestKind {
}
