package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.y.H
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.negotiation.ConnectionNegotiator
import com.jetbrains.rdserver.negotiation.ConnectionState
import java.net.Socket
import java.util.concurrent.CompletableFuture

/** The host's side of incoming client connections. */
interface ConnectionHandler {
  /** Serves the client on [socket] while [lifetime] lasts, on [scheduler]. */
  fun handle(lifetime: Lifetime, socket: Socket, scheduler: IScheduler, enabled: Boolean)

  /** Asks the host's user to accept the client of [sessionId], unless no one needs to; completes [state] with the answer. */
  fun askForConfirmationIfNeeded(sessionId: String, settings: SessionSettings, wire: H, state: CompletableFuture<ConnectionState>)

  fun removeNegotiator(negotiator: ConnectionNegotiator)
}
