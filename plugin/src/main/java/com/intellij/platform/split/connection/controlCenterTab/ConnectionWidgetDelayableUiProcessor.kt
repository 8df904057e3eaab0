package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** The artificial UI delay of the control-centre tab: while set, it holds the event thread up by its delay every period. */
class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  @Volatile
  private var uiDelay: Duration = Duration.ZERO

  fun setDelay(delay: Duration) {
    uiDelay = delay
  }

  fun launchUiDelaysProcessor(): Job = scope.launch {
    while (isActive) {
      val current = uiDelay
      if (current.isPositive()) withContext(Dispatchers.EDT) { Thread.sleep(current.inWholeMilliseconds) }
      delay(PERIOD)
    }
  }

  private companion object {
    val PERIOD = 100.milliseconds
  }
}

/** The delay of one direction of a round trip of this length. */
internal fun Duration.toTransportDelay(): Duration = this / 2
