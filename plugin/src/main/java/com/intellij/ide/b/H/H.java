package com.intellij.ide.b.H;

import java.io.File;

/** What a client keeps for one licence-server endpoint: the endpoint, the key it asks with, and its folder. */
public final class H {
  private final g endpoint;
  private final String key;
  private final File rootDir;

  public H(g endpoint, String key, File rootDir, long seed) {
    this.endpoint = endpoint;
    this.key = key;
    this.rootDir = rootDir;
  }
}
