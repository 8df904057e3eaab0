// Stand-in for the host IDE's icon manager: it only records that icons were activated.
package com.intellij.ui

object IconManager {
  @Volatile var isActivated: Boolean = false
    private set

  @JvmStatic
  fun activate(activator: Any?) {
    isActivated = true
  }
}
