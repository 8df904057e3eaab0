// Stand-in for the host platform's states of a split-session connection. It lives beside the connection layer,
// whose decline reasons it carries (stubs/ is compiled before the program's own classes).
package com.jetbrains.rd.platform.codeWithMe.comms.state

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** The state of the connection between a client and its host. */
sealed class ConnectionStateKind {
  data object NotConnected : ConnectionStateKind()
  data object Connecting : ConnectionStateKind()
  data object Connected : ConnectionStateKind()
  data object Faulted : ConnectionStateKind()
  data object Closed : ConnectionStateKind()

  /** The host declined the connection for [reason]. */
  data class Declined(val reason: ConnectionDeclineReason) : ConnectionStateKind()

  /** The session ended with [exitCode]. */
  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
