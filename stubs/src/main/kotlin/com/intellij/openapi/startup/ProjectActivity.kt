// Stand-in for the host IDE's startup activity (`com.intellij.postStartupActivity` in plugin.xml).
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

interface ProjectActivity {
  suspend fun execute(project: Project)
}
