// Stand-in for the host IDE's action that may run while indexes are being built.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction

abstract class DumbAwareAction : AnAction(), DumbAware {
  /** The thread that the action's update runs on. */
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
}
