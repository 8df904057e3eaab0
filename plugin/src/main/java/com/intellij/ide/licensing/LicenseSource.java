package com.intellij.ide.licensing;

import com.intellij.core.model.ActionResult;
import com.intellij.ide.pluginsync.R.BuildInfo;
import com.intellij.ide.pluginsync.R.CacheStore;

import java.util.Date;

/** A product licence: its state, expiry and grace period, and the tokens and validator made from it. */
public interface LicenseSource {
  boolean isEnabled(long seed);

  boolean isActive(long seed);

  ActionResult createProduct(String id, long seed);

  BuildInfo createLicense(String customData, long type, String licenseId, String licenseCode, long seed,
                          int parseVersions, String productInfo, String release, String assetRoot);

  LicenseValidator createValidator();

  CacheStore getState(long seed);

  int getGracePeriod(long seed);

  ClientHost getLicenseInfo(long seed);

  Date getExpirationDate(long seed);
}
