package com.intellij.ide.pluginsync.R;

import com.intellij.ide.pluginsync.Descriptor;

/** The handle of a route to a remote host. */
public interface RouteItem extends Descriptor {
}
