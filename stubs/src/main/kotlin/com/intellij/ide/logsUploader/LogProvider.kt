// Stand-in for the host IDE's extension that adds log folders to a log bundle.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project

interface LogProvider {
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>
}
