// Stand-in for the host IDE's message bundles: texts come from a properties resource when one ships; a key
// without a text stands for itself, with its parameters.
package com.intellij

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

open class DynamicBundle(private val path: String) {
  private val bundle: ResourceBundle? by lazy {
    try {
      ResourceBundle.getBundle(path, java.util.Locale.ROOT, javaClass.classLoader)
    }
    catch (_: MissingResourceException) {
      null
    }
  }

  fun message(key: String, vararg params: Any?): String {
    val text = bundle?.takeIf { it.containsKey(key) }?.getString(key)
               ?: return if (params.isEmpty()) key else "$key ${params.joinToString()}"
    return if (params.isEmpty()) text else MessageFormat.format(text, *params)
  }

}
