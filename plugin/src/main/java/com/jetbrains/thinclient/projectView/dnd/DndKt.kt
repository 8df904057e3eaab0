@file:JvmName("DndKt")
package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.thinclient.projectView.LOG
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import kotlinx.coroutines.launch

/** Sends a drop to the host, which carries it out. */
internal fun scheduleRunDndActionOnBackend(action: AbstractRdProjectViewDndAction, pane: ThinClientProjectViewPane) {
  val binding = pane.binding
  binding.lifetime.coroutineScope.launch {
    try {
      binding.model.dndAction.startSuspending(binding.lifetime, action)
    }
    catch (e: Exception) {
      LOG.warn("The host did not carry out $action", e)
    }
  }
}
