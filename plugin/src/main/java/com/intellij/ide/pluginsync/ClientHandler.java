package com.intellij.ide.pluginsync;

/** Serves the requests of a remote client. */
public interface ClientHandler {
}
