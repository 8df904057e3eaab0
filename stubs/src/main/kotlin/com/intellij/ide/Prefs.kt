// Stand-in for the host IDE's preference store: string values under string keys, kept in the JDK's user preferences.
package com.intellij.ide

import java.util.prefs.Preferences

object Prefs {
  private val node: Preferences = Preferences.userRoot().node("split-host")

  @JvmStatic fun get(key: String, default: String?): String? = node.get(key, default)

  @JvmStatic fun put(key: String, value: String) = node.put(key, value)

  @JvmStatic fun remove(key: String) = node.remove(key)
}
