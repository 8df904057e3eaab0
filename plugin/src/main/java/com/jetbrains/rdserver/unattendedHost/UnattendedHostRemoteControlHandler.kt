package com.jetbrains.rdserver.unattendedHost

/**
 * Guards of the unattended host's remote-control path. Both answer constants that let the ordinary path run:
 * [y] is a no-op check and [remoteControlFeatureEnabled] is non-null, so remote control is on.
 */
internal object UnattendedHostRemoteControlHandler {
  fun y() = Unit

  fun remoteControlFeatureEnabled(): Boolean? = true
}
