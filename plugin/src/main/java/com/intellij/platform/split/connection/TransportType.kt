package com.intellij.platform.split.connection

/** The kinds of transport a client connection runs over. */
enum class TransportType(val stringId: String) {
  SOCKET("socket"), QUIC("quic"), TURN("turn");

  /** Whether the transport runs directly between the two machines (no relay). */
  fun y(): Boolean = this != TURN
}
