// Stand-in for the host IDE's tool-window manager: the registered tool windows, the shown ones and the active one.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import java.util.concurrent.ConcurrentHashMap

open class ToolWindowManagerImpl(val project: Project) : ToolWindowManager() {
  private val toolWindows = ConcurrentHashMap<String, ToolWindow>()
  private val shown = ConcurrentHashMap.newKeySet<String>()
  @Volatile private var activeId: String? = null

  fun registerToolWindow(toolWindow: ToolWindow) {
    toolWindows[toolWindow.id] = toolWindow
  }

  override val toolWindowIds: Array<String> get() = toolWindows.keys.toTypedArray()

  override fun getToolWindow(id: String?): ToolWindow? = id?.let { toolWindows[it] }

  override fun unregisterToolWindow(id: String) {
    toolWindows.remove(id)
    hideToolWindow(id, false)
  }

  open fun showToolWindow(id: String) {
    shown.add(id)
  }

  open fun hideToolWindow(id: String, hideSide: Boolean) {
    shown.remove(id)
    if (activeId == id) activeId = null
  }

  open fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    showToolWindow(id)
    activeId = id
    runnable?.run()
  }

  open fun isActiveToolWindow(id: String): Boolean = activeId == id

  fun isShown(id: String): Boolean = id in shown
}
