package com.intellij.cwm.connection.lifecycle

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** A project's host of client connections. */
interface ProjectConnectionHost {
  val connectionManager: Any

  companion object {
    fun getInstance(project: Project): ProjectConnectionHost = project.service()
  }
}
