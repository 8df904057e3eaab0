// Stand-in for the host IDE's data context of fixed values: here, of one project.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

object SimpleDataContext {
  @JvmStatic
  fun getProjectContext(project: Project): DataContext =
    DataContext { dataId -> if (CommonDataKeys.PROJECT.`is`(dataId)) project else null }
}
