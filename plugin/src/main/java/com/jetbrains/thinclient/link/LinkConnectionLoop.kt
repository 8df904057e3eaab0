package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.bootstrap.ConnectionInfo
import com.jetbrains.thinclient.connection.ClientConnection
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.consumeAsFlow

/** Follows the links that the user opens: each new link connects the client, a disconnect request drops the connection. */
internal class LinkConnectionLoop(private val userName: String) {
  object Disconnect : LinkRequest

  data class NewConnection(val url: URI) : LinkRequest

  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  private val requests = Channel<LinkRequest>(Channel.UNLIMITED)

  fun getUserName(): String = userName

  /** Queues [request]; answers false once the loop has terminated. */
  fun request(request: LinkRequest): Boolean = requests.trySend(request).isSuccess

  fun terminate() {
    requests.close()
  }

  /** Handles the requests until the loop terminates. */
  suspend fun run() {
    val lastConnection = Ref.ObjectRef<ConnectionProcess?>()
    val lastLink = Ref.ObjectRef<URI?>()
    coroutineScope {
      requests.consumeAsFlow().collect(ConnectionTrackerCollector(lastConnection, lastLink, this@LinkConnectionLoop, this))
      lastConnection.element?.job?.cancel()
    }
  }

  suspend fun trackConnection(urlFlow: MutableStateFlow<ConnectionInfo>, connection: ClientConnection) {
    connection.connect(urlFlow, userName)
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}
