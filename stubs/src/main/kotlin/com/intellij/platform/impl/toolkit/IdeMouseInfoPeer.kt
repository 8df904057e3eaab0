// Stand-in for the host IDE's toolkit: where the pointer was last seen, and over which window.
package com.intellij.platform.impl.toolkit

import java.awt.Point
import java.awt.Window
import java.awt.event.MouseEvent

object IdeMouseInfoPeer {
  @Volatile var lastLocation: Point? = null
    private set
  @Volatile var lastWindow: Window? = null
    private set

  @JvmStatic
  fun processMouseEvent(event: MouseEvent, window: Window) {
    lastLocation = event.locationOnScreen
    lastWindow = if (event.id == MouseEvent.MOUSE_EXITED) null else window
  }
}
