package com.jetbrains.codeWithMe.protocol

import kotlinx.serialization.Serializable

/** The kind of transport a guest connected over. */
@Serializable
enum class Transport { SOCKET, QUIC, TURN }

/** An identity value of a client (a moniker or a user subject). */
@Serializable
data class IdentityValue(val value: String)

@Serializable
data class ClientConnectedEvent(
  val clientId: String,
  val clientVersion: String,
  val transport: Transport,
  val connectionClientId: String,
  val connectedClientMoniker: IdentityValue?,
  val connectedUserSubject: IdentityValue?,
)

@Serializable
data class ClientDisconnectedEvent(
  val clientId: String,
  val clientVersion: String,
  val transport: Transport,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
  val disconnectedClientMoniker: IdentityValue?,
  val disconnectedUserSubject: IdentityValue?,
)

/** The older notification of a connection, without the client's details. */
@Serializable
data class ConnectedNotification(val transport: Transport, val connectionClientId: String)

/** The older notification of a disconnection, without the client's details. */
@Serializable
data class DisconnectedNotification(val transport: Transport, val connectionTimeMs: Long, val disconnectReason: String, val connectionClientId: String)

@Serializable
data class ReconnectRequest(val clientId: String, val clientVersion: String)

@Serializable
class RpcRequest

@Serializable
class RpcResponse

@Serializable
class DataRequest

@Serializable
class DataResponse

@Serializable
class TokenExchangeResponse
