package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import javax.swing.Icon

/** Told about the changes of one client's forwarded ports. */
interface PerClientPortListener {
  fun portAdded(clientSession: ClientAppSession, forwardedPort: ForwardedPort)
  fun portRemoved(clientSession: ClientAppSession, forwardedPort: ForwardedPort)
  fun nameChanged(clientSession: ClientAppSession, forwardedPort: ForwardedPort, oldName: String?, newName: String?)
  fun descriptionChanged(clientSession: ClientAppSession, forwardedPort: ForwardedPort, oldDescription: String?, newDescription: String?)
  fun iconChanged(clientSession: ClientAppSession, forwardedPort: ForwardedPort, oldIcon: Icon?, newIcon: Icon?)
  fun tooltipChanged(clientSession: ClientAppSession, forwardedPort: ForwardedPort, oldTooltip: String?, newTooltip: String?)
  fun becameReadOnly(clientSession: ClientAppSession, forwardedPort: ForwardedPort, reason: String?)
  fun exposedUrlChanged(clientSession: ClientAppSession, forwardedPort: ForwardedPort, newUrl: String)
  fun stateChanged(clientSession: ClientAppSession, forwardedPort: ForwardedPort, newState: ServerSocketPortState)
}
