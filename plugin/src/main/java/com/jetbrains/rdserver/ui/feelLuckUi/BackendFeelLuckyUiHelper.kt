package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/** A mark that the UI work in progress answers a client's interaction with UI-model controls. */
class BeControlsFeelLuckyUiMarker

/** Runs UI work of one client under a mark of what the client interacted with (a `client="remote"` service). */
class BackendFeelLuckyUiHelper(val session: ClientAppSession) {
  @Volatile
  var currentMarker: BeControlsFeelLuckyUiMarker? = null
    private set

  fun tryExecuteWithUiInteractionMarker(marker: BeControlsFeelLuckyUiMarker, action: () -> Unit) {
    val previous = currentMarker
    currentMarker = marker
    try {
      action()
    }
    finally {
      currentMarker = previous
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }
}
