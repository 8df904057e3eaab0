// Stand-in for the host IDE's action registry with its performing callbacks.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.AnActionResult

class ActionManagerEx : ActionManager() {
  /** Updates [action] for [event] and, when it is enabled, runs [performRunnable]. */
  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, performRunnable: () -> Unit): AnActionResult {
    action.update(event)
    if (!event.presentation.isEnabled) return AnActionResult(false)
    performRunnable()
    return AnActionResult(true)
  }
}
