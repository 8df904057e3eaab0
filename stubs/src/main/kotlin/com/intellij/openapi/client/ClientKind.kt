// Stand-in for the host IDE's kinds of client sessions.
package com.intellij.openapi.client

enum class ClientKind {
  LOCAL, CONTROLLER, GUEST, REMOTE, ALL;

  fun matches(session: ClientAppSession): Boolean = when (this) {
    LOCAL -> session.isLocal
    CONTROLLER -> session.isController
    GUEST -> session.isGuest
    REMOTE -> session.isRemote
    ALL -> true
  }
}
