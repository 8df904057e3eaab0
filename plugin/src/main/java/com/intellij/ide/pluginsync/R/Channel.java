package com.intellij.ide.pluginsync.R;

/** A remote channel whose events a consent session hears. */
public interface Channel {
}
