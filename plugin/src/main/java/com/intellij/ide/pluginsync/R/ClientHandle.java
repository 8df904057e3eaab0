package com.intellij.ide.pluginsync.R;

import com.intellij.ide.pluginsync.Descriptor;

/** The handle of a remote client. */
public interface ClientHandle extends Descriptor {
}
