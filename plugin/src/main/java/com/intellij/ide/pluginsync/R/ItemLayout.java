package com.intellij.ide.pluginsync.R;

/** The layout of a remote item's properties. */
public interface ItemLayout {
}
