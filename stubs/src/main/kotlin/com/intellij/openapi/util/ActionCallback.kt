// Stand-in for the host IDE's callback of an action that finishes later; DONE has finished.
package com.intellij.openapi.util

class ActionCallback {
  @Volatile var isDone: Boolean = false
    private set

  fun setDone(): ActionCallback = apply { isDone = true }

  companion object {
    @JvmField val DONE: ActionCallback = ActionCallback().setDone()
  }
}
