// Stand-in for the host IDE's registry value: the system property named by the key, read when asked.
package com.intellij.openapi.util.registry

import java.awt.Color

class RegistryValue(val key: String) {
  /** Values are read from system properties, which nothing here changes while the host runs: no listener is called. */
  fun addListener(listener: RegistryValueListener, parent: com.intellij.openapi.Disposable) {}

  fun asString(): String = Registry.stringValue(key)

  fun asBoolean(): Boolean = Registry.`is`(key)

  fun asInteger(): Int = asString().toIntOrNull() ?: 0

  /** A colour written as "r,g,b" or as hex ("#rrggbb"); [defaultValue] when unset or unreadable. */
  fun asColor(defaultValue: Color?): Color? {
    val text = asString().trim()
    val parts = text.split(',').mapNotNull { it.trim().toIntOrNull() }
    return when {
      parts.size == 3 -> Color(parts[0], parts[1], parts[2])
      text.startsWith("#") -> text.substring(1).toIntOrNull(16)?.let { Color(it) } ?: defaultValue
      else -> defaultValue
    }
  }
}
