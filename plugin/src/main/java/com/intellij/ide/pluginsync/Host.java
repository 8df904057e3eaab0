package com.intellij.ide.pluginsync;

/** Where a licence client runs: it names the server endpoint for the client (its other members are reached by hidden keys). */
public interface Host {
  Object resolveEndpoint(long seed);
}
