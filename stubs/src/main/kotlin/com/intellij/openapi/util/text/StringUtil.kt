// Stand-in for the host IDE's string helpers.
package com.intellij.openapi.util.text

object StringUtil {
  @JvmStatic fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()
}
