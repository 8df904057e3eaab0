// Stand-in for the host IDE's per-project manager of tool windows (a project service).
package com.intellij.openapi.wm

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

abstract class ToolWindowManager {
  abstract fun getToolWindow(id: String?): ToolWindow?

  /** The ids of the registered tool windows. */
  abstract val toolWindowIds: Array<String>

  abstract fun unregisterToolWindow(id: String)

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager = project.service()
  }
}
