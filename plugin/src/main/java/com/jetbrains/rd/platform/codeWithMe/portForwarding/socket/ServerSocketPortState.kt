package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** Whether the port that a forwarding listens on has been bound. */
sealed class ServerSocketPortState {
  object NotAssigned : ServerSocketPortState()
  class Assigned(val port: Int) : ServerSocketPortState()
  class FailedToAssign(val reason: String) : ServerSocketPortState()
}
