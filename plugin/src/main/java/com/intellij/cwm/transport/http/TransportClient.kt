package com.intellij.cwm.transport.http

import com.jetbrains.codeWithMe.protocol.DataRequest
import com.jetbrains.codeWithMe.protocol.DataResponse
import com.jetbrains.codeWithMe.protocol.RpcRequest
import com.jetbrains.codeWithMe.protocol.RpcResponse
import com.jetbrains.codeWithMe.protocol.TokenExchangeResponse
import com.jetbrains.codeWithMe.protocol.Transport
import java.io.IOException
import java.net.URI
import kotlinx.serialization.Serializable

/** A client of the session server: it reports guests' connections and sends requests. */
interface TransportClient {
  val uri: URI

  fun connect(transport: Transport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  fun disconnect(transport: Transport, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)

  fun sendRequest(request: RpcRequest): RpcResponse

  fun fetchData(request: DataRequest): DataResponse

  fun reconnect()

  fun exchangeToken(oneTimeToken: String): TokenExchangeResponse
}

/** The answer of a request that answers nothing. */
@Serializable
class EmptyResponse

/** The server has no endpoint for a request. */
class TransportException(message: String, cause: Throwable?) : IOException(message, cause)
