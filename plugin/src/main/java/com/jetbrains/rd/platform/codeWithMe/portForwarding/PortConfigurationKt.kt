@file:JvmName("PortConfigurationKt")
package com.jetbrains.rd.platform.codeWithMe.portForwarding

val PortConfiguration.isExposedPort: Boolean get() = this is PortConfiguration.UrlExposure

val PortConfiguration.isGlobalForwardedPort: Boolean
  get() = this is PortConfiguration.TcpForwarding && !isPerClient && type == PortDirectionType.DIRECT

val PortConfiguration.isPerClientDirectForwardedPort: Boolean
  get() = this is PortConfiguration.TcpForwarding && isPerClient && type == PortDirectionType.DIRECT

val PortConfiguration.isPerClientReversedForwardedPort: Boolean
  get() = this is PortConfiguration.TcpForwarding && isPerClient && type == PortDirectionType.REVERSED
