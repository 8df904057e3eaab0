// The host's part of a start, and no more: reads the plug-in descriptor, finds the starter named by the first
// argument and calls its premain and start (or main) with the arguments, as the IDE does.
package com.intellij.idea

import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.runBlocking
import kotlin.system.exitProcess

object Main {
  @JvmStatic
  fun main(args: Array<String>) {
    val id = args.firstOrNull() ?: run {
      System.err.println("usage: Main <starter id> [arguments]")
      exitProcess(2)
    }
    val starter = ApplicationStarter.findStarter(id) ?: run {
      System.err.println("No application starter is registered under '$id'")
      exitProcess(2)
    }
    start(starter, args.toList())
  }

  fun start(starter: ApplicationStarter, args: List<String>) {
    starter.premain(args)
    runBlocking {
      if (starter is ModernApplicationStarter) starter.start(args) else starter.main(args)
    }
  }
}
