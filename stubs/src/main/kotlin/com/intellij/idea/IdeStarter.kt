// Stand-in for the host IDE's default starter, which would open the IDE frame; here it only says so.
package com.intellij.idea

import com.intellij.openapi.application.ModernApplicationStarter

open class IdeStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    println("The host stand-in has no IDE frame to open (arguments: $args)")
  }
}
