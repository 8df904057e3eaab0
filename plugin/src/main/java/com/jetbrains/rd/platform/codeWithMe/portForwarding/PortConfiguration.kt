package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** How a port is shared: exposed under a URL, or forwarded over TCP for all clients or for one client. */
abstract class PortConfiguration {
  class UrlExposure(val exposedUrl: String) : PortConfiguration()

  open class TcpForwarding(val type: PortDirectionType, val isPerClient: Boolean = false) : PortConfiguration()
}
