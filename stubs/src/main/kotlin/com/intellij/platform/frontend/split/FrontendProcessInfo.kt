// Stand-in for the host IDE's facts about the frontend process: whether it is the controller of the session (a
// system property; a guest's frontend is not).
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  @JvmStatic
  fun isController(): Boolean = java.lang.Boolean.getBoolean("frontend.is.controller")
}
