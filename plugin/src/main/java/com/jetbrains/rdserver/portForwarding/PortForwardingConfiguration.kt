package com.jetbrains.rdserver.portForwarding

/** Settings that every port forwarding of the host follows. */
object PortForwardingConfiguration {
  /** The TCP port numbers that may be forwarded. */
  val validPortsRange: IntRange = 1..65535
}
