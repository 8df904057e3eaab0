package com.intellij.ide.pluginsync.account;

/** What the account server answers to a login; it gives the consent service of the account. */
public interface LoginData {
}
