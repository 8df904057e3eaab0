package com.intellij.ide.licensing.model;

import com.intellij.ide.licensing.ClientHost;
import com.intellij.ide.pluginsync.R.CacheStore;

import java.util.Date;

/** A licence's state cached in a JAR file under the assets root. */
public final class JarCacheFile implements CacheStore {
  private final ClientHost licenseInfo;
  private final Date issued;
  private final Date expires;
  private final long key;
  private final String cachePath;
  private final String path;
  private final String fallbackPath;

  public JarCacheFile(ClientHost licenseInfo, Date issued, Date expires, long key, String cachePath, String path, String fallbackPath) {
    this.licenseInfo = licenseInfo;
    this.issued = issued;
    this.expires = expires;
    this.key = key;
    this.cachePath = cachePath;
    this.path = path;
    this.fallbackPath = fallbackPath;
  }
}
