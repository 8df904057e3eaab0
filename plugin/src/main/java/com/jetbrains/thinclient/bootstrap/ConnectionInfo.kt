package com.jetbrains.thinclient.bootstrap

import java.net.URI

/** A host plug-in that the connected host reports, with where its licence is checked. */
data class PluginInfo(val pluginId: String, val pluginVersion: String, val licenseUrl: String, val fullLicenseUrl: String)

/** The host to connect to; the product and plug-ins are filled in from the host's answer. */
data class ConnectionInfo(
  val uri: URI,
  val productCode: String = "",
  val buildNumber: String = "",
  val version: String = "",
  val plugins: List<PluginInfo> = emptyList(),
) {
  val hasPlugins: Boolean get() = plugins.isNotEmpty()

  fun uri(): URI = uri
}
