// Stand-in for the host IDE's path settings: the config and system folders come from system properties.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  private fun base(): Path = Path.of(System.getProperty("idea.home.path") ?: (System.getProperty("user.home") + "/.split-host"))

  @JvmStatic
  fun getConfigDir(): Path = System.getProperty("idea.config.path")?.let { Path.of(it) } ?: base().resolve("config")

  /** The config folder this start was given, before any import of another one's settings: the same here. */
  @JvmStatic
  fun getOriginalConfigDir(): Path = getConfigDir()

  @JvmStatic
  fun getSystemDir(): Path = System.getProperty("idea.system.path")?.let { Path.of(it) } ?: base().resolve("system")

  @JvmStatic
  fun getLogDir(): Path = System.getProperty("idea.log.path")?.let { Path.of(it) } ?: getSystemDir().resolve("log")

  @JvmStatic
  fun getConfigPath(): String = getConfigDir().toString()

  @JvmStatic
  fun getSystemPath(): String = getSystemDir().toString()

  @JvmStatic
  fun getLogPath(): String = getLogDir().toString()
}
