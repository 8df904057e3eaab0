package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

internal val logger = logger<ThinClientFontMetricsReporterBase>()

/** Sends a client's session the host's font metrics, at start and whenever text was drawn with metrics not yet sent. */
interface ThinClientFontMetricsReporterBase {
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
