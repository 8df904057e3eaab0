// Stand-in for the host IDE's suspending application starter.
package com.intellij.openapi.application

abstract class ModernApplicationStarter : ApplicationStarter {
  final override val requiredModality: Int get() = ApplicationStarter.NOT_IN_EDT

  final override fun main(args: List<String>): Unit =
    throw UnsupportedOperationException("Use start(args)")

  abstract suspend fun start(args: List<String>)
}
