package com.intellij.platform.split.connection.network.quic

import com.sun.jna.Pointer
import java.time.Duration

/** A quiche connection configuration (`quiche_config`). */
class QuicheConfig {
  private val library = Quiche.INSTANCE.library

  val pointer: Pointer = library.quiche_config_new(QUIC_VERSION) ?: throw IllegalStateException("quiche_config_new failed")

  /** An idle timeout, room for 10 MB in flight on up to 100 bidirectional streams, and the peer's certificate verified. */
  fun setCommonSensibleOptions(idleTimeout: Duration) {
    library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    library.quiche_config_set_initial_max_data(pointer, 10_000_000)
    library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, 1_000_000)
    library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, 1_000_000)
    library.quiche_config_set_initial_max_streams_bidi(pointer, 100)
    library.quiche_config_verify_peer(pointer, QuicheCommon.toByte(true))
  }

  /** The ALPN protocols offered, in the wire format: each name after its length byte. */
  fun setSupportedProtocols(vararg protocols: String) {
    val wire = protocols.flatMap { listOf(it.length.toByte()) + it.toByteArray().toList() }.toByteArray()
    QuicheCommon.assertQuicheError("quiche_config_set_application_protos",
                                   library.quiche_config_set_application_protos(pointer, wire, QuicheCommon.toNativeSize(wire.size)).toLong())
  }

  private companion object {
    const val QUIC_VERSION = 0x00000001
  }
}
