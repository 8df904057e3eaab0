package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/**
 * The project's tool-window manager on the host: the host's own tool windows, and the tool windows of each remote
 * client, whose state is the client's model of them. Calls made as a remote client act on that client's windows.
 */
class BackendServerToolWindowManager(project: Project) : ToolWindowManagerImpl(project) {
  private class ClientToolWindow(val toolWindow: BackendToolWindow, val model: BeToolWindow)

  private val clientToolWindows = ConcurrentHashMap<Pair<ClientId, String>, ClientToolWindow>()
  private val activeIds = ConcurrentHashMap<ClientId, String>()

  /** Creates the tool window [id] of the client of [session], shown to it through [model]. */
  internal fun registerToolWindow(id: String, session: ClientProjectSession, model: BeToolWindow,
                                  factory: ToolWindowFactory?, lifetime: Lifetime): BackendToolWindow {
    val toolWindow = BackendToolWindow(id, session, model, factory, lifetime)
    clientToolWindows[session.clientId to id] = ClientToolWindow(toolWindow, model)
    model.state.set(BeToolWindowState.Hidden)
    toolWindow.init()
    return toolWindow
  }

  private fun clientToolWindow(id: String): ClientToolWindow? = clientToolWindows[ClientId.current to id]

  /** The host's own tool window of [id]. */
  fun getHostToolWindow(id: String): ToolWindow? = super.getToolWindow(id)

  override fun getToolWindow(id: String?): ToolWindow? =
    id?.let { clientToolWindow(it)?.toolWindow } ?: super.getToolWindow(id)

  override fun showToolWindow(id: String) {
    val client = clientToolWindow(id) ?: return super.showToolWindow(id)
    client.toolWindow.createContentIfNeeded()
    if (client.model.state.valueOrNull != BeToolWindowState.Active) client.model.state.set(BeToolWindowState.Shown)
  }

  override fun hideToolWindow(id: String, hideSide: Boolean) {
    val client = clientToolWindow(id) ?: return super.hideToolWindow(id, hideSide)
    client.model.state.set(BeToolWindowState.Hidden)
    activeIds.remove(ClientId.current, id)
  }

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val client = clientToolWindow(id) ?: return super.activateToolWindow(id, runnable, autoFocusContents)
    client.toolWindow.createContentIfNeeded()
    activeIds[ClientId.current]?.let { previous -> clientToolWindow(previous)?.model?.state?.set(BeToolWindowState.Shown) }
    client.model.state.set(BeToolWindowState.Active)
    activeIds[ClientId.current] = id
    runnable?.run()
  }

  override fun isActiveToolWindow(id: String): Boolean =
    if (clientToolWindow(id) != null) activeIds[ClientId.current] == id else super.isActiveToolWindow(id)

  override fun unregisterToolWindow(id: String) {
    val client = clientToolWindows.remove(ClientId.current to id) ?: return super.unregisterToolWindow(id)
    activeIds.remove(ClientId.current, id)
    client.model.state.set(BeToolWindowState.Hidden)
  }
}
