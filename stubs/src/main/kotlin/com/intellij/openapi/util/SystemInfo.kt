// Stand-in for the host IDE's facts about the running system.
package com.intellij.openapi.util

import com.intellij.util.system.OS

object SystemInfo {
  @JvmField val isWindows: Boolean = OS.CURRENT == OS.Windows
}
