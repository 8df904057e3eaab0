// Stand-in for the host IDE's stored new-UI value: the stored value comes from a system property, and one session
// may override it.
package com.intellij.ui

object NewUiValue {
  @Volatile private var override: Boolean? = null

  @JvmStatic
  fun isEnabled(): Boolean = override ?: System.getProperty("ide.experimental.ui", "true").toBoolean()

  /** Makes [newUi] the stored value, which later sessions start from. */
  @JvmStatic
  fun storeNewUi(newUi: Boolean) {
    System.setProperty("ide.experimental.ui", newUi.toString())
    override = null
  }

  @JvmStatic
  fun overrideNewUiForOneRemDevSession(newUi: Boolean) {
    override = newUi
  }
}
