package com.jetbrains.thinclient.connection.handling

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Reacts to the states of a thin client's connection; the session's exit code is reported once, when it ends. */
abstract class ConnectionStateHandlerBase(private val scope: CoroutineScope) {
  abstract val clientSessionId: String

  /** The exit code of the session, once reported. */
  val exitCode: CompletableDeferred<Int> = CompletableDeferred()

  protected abstract suspend fun handleConnectionState(state: ConnectionStateKind)

  protected abstract suspend fun showExitDialog(exitCode: Int, message: String?)

  /** Handles a new state of the connection. */
  fun onConnectionStateChanged(state: ConnectionStateKind) {
    LOG.info("$clientSessionId: connection state $state")
    scope.launch { handleConnectionState(state) }
  }

  protected fun reportExitCode(exitCode: Int) {
    this.exitCode.complete(exitCode)
  }

  protected fun toConnectionCode(exitCode: Int): ConnectionCode = ConnectionCode.fromCode(exitCode)

  private companion object {
    private val LOG = Logger.getInstance(ConnectionStateHandlerBase::class.java)
  }
}
