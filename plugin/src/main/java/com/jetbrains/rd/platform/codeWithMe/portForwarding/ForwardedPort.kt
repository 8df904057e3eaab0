package com.jetbrains.rd.platform.codeWithMe.portForwarding

/**
 * A port forwarded between the host and a client. [targetPortNumber] is the port that is forwarded (on the host for a
 * direct forwarding, on the client for a reversed one); [counterpartPortNumber] is the port it arrives at, once known.
 */
interface ForwardedPort {
  val targetPortNumber: Int
  val counterpartPortNumber: Int?
  val labels: Set<String>
  val configuration: PortConfiguration
  val presentation: PortPresentation
  val isValid: Boolean
}
