package com.intellij.platform.split.connection.network.quic

/** The address of a STUN or TURN server, reached over [protocol]. */
data class StunTurnUrl(val host: String, val port: Int? = null, val protocol: StunTurnProtocol = StunTurnProtocol.UDP) {
  /** The port, or the protocol's default (3478, or 5349 over TLS). */
  val portNotNull: Int get() = port ?: protocol.defaultPort

  override fun toString(): String = "${protocol.name.lowercase()}://$host:$portNotNull"
}

enum class StunTurnProtocol(val defaultPort: Int) { UDP(3478), TCP(3478), TLS(5349) }
