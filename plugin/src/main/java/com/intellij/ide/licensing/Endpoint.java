package com.intellij.ide.licensing;

import com.intellij.openapi.extensions.PluginId;

import java.util.function.BooleanSupplier;

/** The licence server end point a product licence is read from; its members are reached by key. */
public interface Endpoint {
  /** A host plug-in's end point: its version, id and licence codes, and whether the host has it enabled. */
  static Endpoint create(String version, PluginId pluginId, String code, String licenseUrl, String releaseCode,
                         String productCode, BooleanSupplier enabled) {
    return new Plugin(version, pluginId, code, licenseUrl, releaseCode, productCode, enabled);
  }

  record Plugin(String version, PluginId pluginId, String code, String licenseUrl, String releaseCode,
                String productCode, BooleanSupplier enabled) implements Endpoint {
  }
}
