package com.jetbrains.thinclient.bootstrap

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.time.Duration

/**
 * Connects the client to a host: each [connect] opens a socket to the host's address, which stays open until the
 * connection's lifetime terminates.
 */
internal class ConnectionManager(parentLifetime: Lifetime) {
  val lifetimes: SequentialLifetimes = SequentialLifetimes(parentLifetime)
  val session: ConnectionSession = ConnectionSession()

  @Volatile var lastReconnection: Duration? = null
    private set

  suspend fun connect(lifetime: Lifetime, info: ConnectionInfo) {
    val uri = info.uri()
    val host = uri.host ?: throw IllegalArgumentException("No host in $uri")
    if (uri.port < 0) throw IllegalArgumentException("No port in $uri")
    val socket = withContext(Dispatchers.IO) {
      Socket().apply { connect(InetSocketAddress(host, uri.port), CONNECT_TIMEOUT_MS) }
    }
    if (!lifetime.onTerminationIfAlive { socket.close() }) {
      socket.close()
      return
    }
    session.connectedBy(uri.scheme ?: "tcp")
  }

  fun logMessage(logger: Logger, message: String, e: Throwable? = null) {
    if (e == null) logger.info(message) else logger.info(message, e)
  }

  fun reportReconnection(duration: Duration) {
    lastReconnection = duration
  }

  companion object {
    private const val CONNECT_TIMEOUT_MS = 10_000

    val logger: Logger = Logger.getInstance(ConnectionManager::class.java)
  }
}
