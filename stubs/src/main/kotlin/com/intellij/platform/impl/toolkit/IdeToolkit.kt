// Stand-in for the host IDE's toolkit: the window that has the keyboard focus.
package com.intellij.platform.impl.toolkit

import java.awt.Window

class IdeToolkit private constructor() {
  /** The toolkit's record of the focused window. */
  class KeyboardFocusManagerPeer {
    @Volatile var currentFocusedWindow: Window? = null
      private set

    fun setCurrentFocusedWindow(window: Window?) {
      currentFocusedWindow = window
    }
  }

  val keyboardFocusManagerPeer: KeyboardFocusManagerPeer = KeyboardFocusManagerPeer()

  companion object {
    private val instance = IdeToolkit()

    @JvmStatic
    fun getInstance(): IdeToolkit = instance
  }
}
