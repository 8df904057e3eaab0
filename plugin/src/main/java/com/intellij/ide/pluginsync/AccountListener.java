package com.intellij.ide.pluginsync;

/** Told when the account's login changes. */
public interface AccountListener {
}
