// Stand-in for the host IDE's local user settings of remote sessions.
package com.intellij.remoteDev.util

object LocalUserSettings {
  @Volatile private var userName: String? = null

  fun setUserName(name: String) {
    userName = name
  }

  fun getUserName(): String? = userName
}
