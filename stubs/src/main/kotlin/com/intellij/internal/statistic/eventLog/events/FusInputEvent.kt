// Stand-in for the host IDE's usage-statistics input event: the input event and its place.
package com.intellij.internal.statistic.eventLog.events

import java.awt.event.InputEvent

class FusInputEvent(val inputEvent: InputEvent?, val place: String?) {
  companion object {
    @JvmStatic fun from(event: java.util.EventObject?): FusInputEvent? = (event as? InputEvent)?.let { FusInputEvent(it, null) }
  }
}
