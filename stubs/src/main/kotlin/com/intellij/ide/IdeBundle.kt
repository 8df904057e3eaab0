// Stand-in for the host IDE's general message bundle.
package com.intellij.ide

import com.intellij.DynamicBundle

object IdeBundle {
  private val bundle = DynamicBundle("messages.IdeBundle")

  @JvmStatic fun message(key: String, vararg params: Any?): String = bundle.message(key, *params)
}
