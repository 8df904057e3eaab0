// Stand-in for the host IDE's session of one client in one project; it holds the client's own project services.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project

interface ClientProjectSession : ComponentManager {
  val project: Project
  val appSession: ClientAppSession
  val clientId: ClientId get() = appSession.clientId
  val isLocal: Boolean get() = appSession.isLocal
  val isController: Boolean get() = appSession.isController
  val isGuest: Boolean get() = appSession.isGuest
  val isRemote: Boolean get() = appSession.isRemote
}
