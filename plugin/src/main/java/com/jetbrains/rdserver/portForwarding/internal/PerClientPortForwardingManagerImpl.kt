package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

/** The ports forwarded for one client session (a `client="remote"` service). */
class PerClientPortForwardingManagerImpl(val session: ClientAppSession) : PortForwardingManagerImpl(), PerClientPortForwardingManager {
  fun forwardPort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation,
                  labels: Set<String> = emptySet()): PortForwardingResult =
    createDirectPort(portNumber, configuration, presentation, labels)

  suspend fun forwardReversePort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation,
                                 labels: Set<String> = emptySet()): PortForwardingResult =
    createReversePort(portNumber, configuration, presentation, labels)
}
