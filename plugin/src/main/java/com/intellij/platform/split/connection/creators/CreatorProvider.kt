package com.intellij.platform.split.connection.creators

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** The registered [SessionClient]s, and the race between them. */
interface CreatorProvider {
  fun getCreators(): List<SessionClient>

  fun register(creator: SessionClient)

  fun registerAll(creators: List<SessionClient>)

  fun findByTransportType(transportType: TransportType): List<SessionClient>

  suspend fun connectAll(lifetime: Lifetime): TransportInfo
}
