package com.jetbrains.thinclient.bootstrap

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.ui.DisconnectHelper
import java.security.cert.X509Certificate

/** An open connection to a host: its session, what the host said of itself, the protocol and the host's certificate. */
class ClientConnection(
  val session: Session,
  val connectionInfo: ConnectionInfo,
  val protocol: IProtocol,
  val certificate: X509Certificate,
) {
  /** The host's session: its id, and whether the client must hold a licence to join it. */
  class Session(val sessionId: String, val requiresLicense: Boolean)

  /** Lives while the connection is open. */
  val lifetime: LifetimeDefinition = LifetimeDefinition()

  init {
    DisconnectHelper.opened(this)
  }
}
