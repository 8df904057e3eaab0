package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.observable.ConnectionState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView

/** A client's wire kept by [ClientWireRegistry]: its connection, and when it was last active (null while in use). */
class WireEntry(val connection: WireConnection) {
  @Volatile
  var lastActivity: Long? = null

  /** The entry as the connection widget reads it. */
  val wire: WireEntry get() = this

  override fun toString(): String = "WireEntry(${connection.client.displayName}, lastActivity=$lastActivity)"
}

/** The connection of a wire: its client, its protocol, its state and its current transport. */
interface WireConnection {
  val client: WireClient
  val protocol: WireProtocol
  val connected: IPropertyView<Boolean>
  val connectionState: IPropertyView<ConnectionState>
  val transportInfo: TransportInfo?

  /** Shuts the wire down. */
  fun dispose()
}

/** The client end of a wire. */
interface WireClient {
  val clientId: ClientId
  val name: String
  val displayName: String
  val transport: TransportInfo?
  val sizeInBytes: Long
}

/** The protocol that runs over a wire, for as long as its [lifetime]. */
interface WireProtocol {
  val lifetime: Lifetime
}
