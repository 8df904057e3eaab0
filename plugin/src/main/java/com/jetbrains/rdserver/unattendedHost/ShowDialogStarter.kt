package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.ModernApplicationStarter

/**
 * Opens a dialog of the host on request: started with a dialog name, or asked by a second launch's command line
 * (`<starter id> <dialog name>`), it hands the name to [ProcessExternalCommandLineHandler].
 */
internal class ShowDialogStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    val result = ProcessExternalCommandLineHandler(args.getOrNull(1), this).invoke()
    result.message?.let { println(it) }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    ProcessExternalCommandLineHandler(args.getOrNull(1), this).invoke()

  /** Performs the registered action [actionId], as its menu item would. */
  fun invokeAction(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId) ?: error("No action is registered under '$actionId'")
    check(ActionManager.getInstance().tryToExecute(action, "ShowDialogStarter")) { "The action '$actionId' is disabled" }
  }
}
