// Stand-in for the host IDE's screen-reader switch: on when the system property asks for it.
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic
  fun isActive(): Boolean = System.getProperty("ide.support.screenreaders.enabled").toBoolean()
}
