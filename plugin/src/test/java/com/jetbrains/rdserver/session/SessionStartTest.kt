package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.ProjectImpl
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.y.H
import com.intellij.platform.split.connection.y.b.y.R
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.assertStopsInHiddenTable
import com.jetbrains.rdserver.cef.BackendDefaultCefResourceHandler
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.negotiation.ConnectionNegotiator
import com.jetbrains.rdserver.negotiation.ConnectionState
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import java.net.Socket
import java.util.concurrent.CompletableFuture

class SessionStartTest {
  private val handler = object : ConnectionHandler {
    override fun handle(lifetime: Lifetime, socket: Socket, scheduler: IScheduler, enabled: Boolean) = socket.close()
    override fun askForConfirmationIfNeeded(sessionId: String, settings: SessionSettings, wire: H, state: CompletableFuture<ConnectionState>) {
      state.complete(ConnectionState.ACCEPTED)
    }
    override fun removeNegotiator(negotiator: ConnectionNegotiator) {}
  }

  @Test
  fun `negotiating an incoming connection stops in the negotiator's hidden string table`() {
    assertStopsInHiddenTable { ConnectionNegotiator(handler, SessionSettings("session-1", "Ann"), guestMode = false) }
  }

  @Test
  fun `a connection attempt stops in its hidden string table`() {
    assertStopsInHiddenTable {
      ConnectionSpanCoroutine(Lifetime.Eternal, TransportType.SOCKET, "direct", handler, true, R("127.0.0.1", 1))
    }
  }

  @Test
  fun `a project session's start stops in the span names' hidden string table`() {
    val project = ProjectImpl("started", null)
    val appSession = RemoteAppSessionImpl(ClientId("starting-client"))
    val listener = object : RemoteClientSessionListener {
      override fun projectSessionCreated(lifetime: Lifetime, projectSession: RemoteProjectSessionImpl) = error("not reached")
      override fun initializeProjectSession(lifetime: Lifetime, projectSession: RemoteProjectSessionImpl, solution: Solution) = error("not reached")
    }
    val starter = ProjectSessionStarter(appSession, PerClientProtocolExtListenerManager(), RemoteProjectSessionImpl(project, appSession),
                                        Solution("started"), listener, LifetimeDefinition())
    assertStopsInHiddenTable { runBlocking { starter.run(this) } }
  }

  @Test
  fun `serving a browser resource stops in the handler's hidden string table`() {
    assertStopsInHiddenTable { BackendDefaultCefResourceHandler() }
  }
}
