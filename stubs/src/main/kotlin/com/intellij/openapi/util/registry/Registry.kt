// Stand-in for the host IDE's registry of advanced settings: a key's value is the system property of that name, and
// an unset key is off (or empty).
package com.intellij.openapi.util.registry

object Registry {
  @JvmStatic
  fun `is`(key: String): Boolean = System.getProperty(key).toBoolean()

  @JvmStatic
  fun `is`(key: String, defaultValue: Boolean): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue

  @JvmStatic
  fun stringValue(key: String): String = System.getProperty(key) ?: ""

  /** A number setting kept within [min, max]; an unset or unreadable one is [defaultValue]. */
  @JvmStatic
  fun intValue(key: String, defaultValue: Int, min: Int, max: Int): Int =
    (System.getProperty(key)?.toIntOrNull() ?: defaultValue).coerceIn(min, max)

  @JvmStatic
  fun get(key: String): RegistryValue = RegistryValue(key)
}
