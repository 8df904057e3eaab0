package com.intellij.cwm.license

/** The products whose licence lets a user share a session. */
object LicensedProducts {
  /** The product codes, from the registry's comma-separated `cwm.licensed.products`; none when it is not set. */
  fun productCodes(): List<String> =
    com.intellij.openapi.util.registry.Registry.stringValue("cwm.licensed.products").split(',').map { it.trim() }.filter { it.isNotEmpty() }
}
