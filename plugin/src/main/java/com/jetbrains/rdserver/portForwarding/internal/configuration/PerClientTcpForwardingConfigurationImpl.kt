package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType

/** A host port forwarded to one client, which listens on [PerClientPortAttributes.preferredPortNumber] if it can. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientPortAttributes) :
  PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, isPerClient = true)

/** A client port forwarded to the host, which listens on [PerClientPortAttributes.preferredPortNumber] if it can. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientPortAttributes) :
  PortConfiguration.TcpForwarding(PortDirectionType.REVERSED, isPerClient = true)

/** The port on the other side that a per-client forwarding asks for. */
class PerClientPortAttributes(val preferredPortNumber: Int)
