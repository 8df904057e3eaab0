// Stand-in for the host IDE's failure to apply settings, with the title and HTML text to show.
package com.intellij.openapi.options

open class ConfigurationException(message: String?, val title: String = "Cannot Save Settings") : Exception(message) {
  val messageHtml: String get() = message ?: ""
}
