package com.intellij.ide.pluginsync.R;

/** A licence as issued: its custom data, type, id, code, versions, product, release and asset root. */
public class BuildInfo {
  private final long key;
  private final String customData;
  private final long type;
  private final String licenseId;
  private final String licenseCode;
  private final int parseVersions;
  private final String productInfo;
  private final String release;
  private final String assetRoot;

  public BuildInfo(long key, String customData, long type, String licenseId, String licenseCode, int parseVersions,
                   String productInfo, String release, String assetRoot) {
    this.key = key;
    this.customData = customData;
    this.type = type;
    this.licenseId = licenseId;
    this.licenseCode = licenseCode;
    this.parseVersions = parseVersions;
    this.productInfo = productInfo;
    this.release = release;
    this.assetRoot = assetRoot;
  }
}
