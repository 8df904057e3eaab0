package com.intellij.platform.split.connection.observable

import com.intellij.openapi.diagnostic.Logger

/** The log of the observable connections. */
object Logs {
  private val logger = Logger.getInstance(Logs::class.java)

  fun logger(): Logger = logger
}
