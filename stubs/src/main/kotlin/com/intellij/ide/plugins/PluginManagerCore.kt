// Stand-in for the host IDE's plug-in manager core: whether a vendor string names the platform's own maker.
package com.intellij.ide.plugins

object PluginManagerCore {
  /** The platform's maker, as a vendor string names it; set by the host through a system property. */
  private val platformVendor: String? get() = System.getProperty("idea.platform.vendor")

  /** Whether the IDE runs from its source tree (a developer's run); set by the host through a system property. */
  @JvmStatic fun isRunningFromSources(): Boolean = java.lang.Boolean.getBoolean("idea.is.running.from.sources")

  @JvmStatic fun isDevelopedByJetBrains(vendor: String?): Boolean {
    val own = platformVendor ?: return false
    return vendor != null && vendor.split(',').any { it.trim().equals(own, ignoreCase = true) }
  }
}
