// Stand-in for the host IDE's application-level session of one client; it holds the client's own services.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager

interface ClientAppSession : ComponentManager {
  val clientId: ClientId
  val isLocal: Boolean
  val isController: Boolean
  val isGuest: Boolean
  val isRemote: Boolean get() = !isLocal
  val projectSessions: List<ClientProjectSession>
    get() = ClientSessionsManager.getInstance().projectSessions().filter { it.appSession == this }
}
