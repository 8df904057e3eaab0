package com.jetbrains.thinclient.bootstrap

import com.jetbrains.thinclient.connection.ClientConnection
import com.jetbrains.thinclient.connection.Connection
import com.jetbrains.thinclient.connection.ConnectionFailed
import com.jetbrains.thinclient.link.ConnectionFlowArguments

/** Turns a link into a connection: a link without a host and port fails; else the client connection is started. */
internal object ConnectionFlow {
  suspend fun connect(arguments: ConnectionFlowArguments): Connection {
    val uri = arguments.uri
    if (uri.host == null || uri.port < 0) return ConnectionFailed("No host and port in $uri")
    return ClientConnection(arguments.userName, uri).also { it.start() }
  }
}
