package com.intellij.cwm.plugin.common

/** Whether session sharing is available in this IDE: it is, in this plug-in's ordinary run. */
object CodeWithMeAvailabilityService {
  fun isAvailable(): Boolean = true
}
