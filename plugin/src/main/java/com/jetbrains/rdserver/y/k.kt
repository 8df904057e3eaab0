package com.jetbrains.rdserver.y

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.y.H

/** A project's manager of client connections: each client's wire ([y] then [Clients.b]), and what a transport knows. */
interface k {
  fun y(): Clients

  fun y(transport: com.intellij.platform.split.connection.y.b.y.y): ConnectionInfo

  interface Clients {
    fun b(clientId: ClientId): Client
  }

  interface Client {
    fun y(): Wires
  }

  interface Wires {
    /** The client's current wire. */
    fun y(): H
  }

  interface ConnectionInfo {
    /** The client's anonymised installation id. */
    fun E(): String
  }
}
