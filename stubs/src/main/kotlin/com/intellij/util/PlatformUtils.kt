// Stand-in for the host IDE's product checks, read from the platform prefix property.
package com.intellij.util

object PlatformUtils {
  @JvmStatic
  fun getPlatformPrefix(): String = System.getProperty("idea.platform.prefix", "idea")

  @JvmStatic
  fun isCLion(): Boolean = getPlatformPrefix() == "CLion"

  /** Whether this is the thin client that shows a remote IDE's session. */
  @JvmStatic
  fun isJetBrainsClient(): Boolean = getPlatformPrefix() == "Client"

  @JvmStatic
  fun isAppCode(): Boolean = getPlatformPrefix() == "AppCode"
}
