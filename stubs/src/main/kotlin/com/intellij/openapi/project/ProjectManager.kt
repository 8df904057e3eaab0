// Stand-in for the host IDE's project manager: the default project.
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

@Service
class ProjectManager {
  val defaultProject: Project = object : ProjectImpl("Default", null) {
    override fun isDefault(): Boolean = true
  }

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)!!
  }
}
