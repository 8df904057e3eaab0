// Stand-in for the host IDE's "collect zipped logs" action: performing it collects the logs, with the client's own
// when the host's can be collected too, and reports where the zip lies.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import kotlinx.coroutines.runBlocking
import java.io.File

abstract class CollectZippedLogsWithRemoteActionBase : AnAction() {
  open val actionUpdateThread: ActionUpdateThread get() = ActionUpdateThread.BGT

  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File

  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.getData(CommonDataKeys.PROJECT)
    val zip = runBlocking { collectLogs(project, canCollectRemoteLogs(project)) }
    Logger.getInstance(CollectZippedLogsWithRemoteActionBase::class.java).info("Logs collected: $zip")
  }
}
