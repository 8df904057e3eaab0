// Stand-in for the host IDE's screen-reader announcer: no screen reader is attached here.
package com.intellij.util.ui.accessibility

import java.awt.Component

object AccessibleAnnouncerUtil {
  @JvmStatic fun isAnnouncingAvailable(): Boolean = false

  @JvmStatic fun announce(component: Component?, text: String?, interruptCurrentOutput: Boolean) {
  }
}
