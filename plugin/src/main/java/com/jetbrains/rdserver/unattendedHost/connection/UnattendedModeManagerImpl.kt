package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rdserver.ports.PortSelector
import java.net.InetAddress
import java.net.ServerSocket

/** The unattended host's mode: whether it is on, and the port on which the host waits for its clients. */
class UnattendedModeManagerImpl : Disposable {
  @Volatile
  var isUnattendedMode: Boolean = false

  @Volatile
  private var serverSocket: ServerSocket? = null

  /** Binds the host's port through [portSelector], on [host] or on the loopback address when none is given. */
  fun initUnattendedMode(host: InetAddress?, portSelector: PortSelector) {
    check(isUnattendedMode) { "The host is not in unattended mode" }
    check(serverSocket == null) { "Unattended mode is already initialised" }
    serverSocket = portSelector.bind(host ?: InetAddress.getLoopbackAddress()).also {
      LOG.info("Unattended host listens on ${it.inetAddress.hostAddress}:${it.localPort}")
    }
  }

  /** The link a client joins by, once [initUnattendedMode] has bound the port. */
  fun remoteDevDirectLink(): String? = serverSocket?.let { "tcp://${it.inetAddress.hostAddress}:${it.localPort}" }

  override fun dispose() {
    serverSocket?.close()
    serverSocket = null
  }

  companion object {
    private val LOG = logger<UnattendedModeManagerImpl>()

    @JvmStatic
    fun getInstance(): UnattendedModeManagerImpl = service()

    /** Whether the host trusts every project it opens, as the `unattended.trust.all.projects` property says. */
    val shouldTrustAllProjects: Boolean
      get() = System.getProperty("unattended.trust.all.projects").toBooleanWithNumerics() ?: false

    /** `true`/`1` and `false`/`0` (any case), else null. */
    fun String?.toBooleanWithNumerics(): Boolean? = when (this?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }
  }
}
