// Stand-in for the host IDE's application holder.
package com.intellij.openapi.application

object ApplicationManager {
  private val instance: Application by lazy { ApplicationImpl() }

  @JvmStatic
  fun getApplication(): Application = instance
}
