package com.intellij.ide.pluginsync.account;

/** The account server's client that the account manager is made with; it holds the login token. */
public interface AccountClient {
}
