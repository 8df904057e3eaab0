package com.jetbrains.rdserver

import com.intellij.openapi.util.registry.Registry

/** The host user's settings for a session. */
object BackendUserSettings {
  /** The name the host's user goes by: the registry's `cwm.host.user.name`, else the system's user name. */
  fun getHostUserName(): String = Registry.stringValue("cwm.host.user.name").ifEmpty { System.getProperty("user.name") }
}
