package com.intellij.ide.pluginsync.R;

import com.intellij.ide.pluginsync.Descriptor;

/** The handle of a remote terminal. */
public interface TerminalHandle extends Descriptor {
}
