package com.intellij.ide.pluginsync;

/** The licence-server protocol: it gives the licence server. */
public interface ProtocolProxy {
}
