// Stand-in for the host IDE's project manager: the default project.
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

@Service
class ProjectManager {
  val defaultProject: Project = object : ProjectImpl("Default", null) {
    override fun isDefault(): Boolean = true
  }

  /** The projects made so far that are not disposed, the default project aside. */
  fun getOpenProjects(): Array<Project> = made.filter { !it.isDefault() && !it.isDisposed() }.toTypedArray()

  companion object {
    internal val made = java.util.concurrent.CopyOnWriteArrayList<Project>()

    @JvmStatic
    fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)!!
  }
}
