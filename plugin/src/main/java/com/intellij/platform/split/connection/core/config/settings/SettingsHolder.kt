package com.intellij.platform.split.connection.core.config.settings

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The timeouts of making a connection. */
object SettingsHolder {
  class Timeout(val timeout: Duration)

  private val connect = Timeout(30.seconds)
  private val check = Timeout(10.seconds)

  /** How long all creators together may take to connect. */
  fun connectTimeout(): Timeout = connect

  /** How long checking one new transport may take. */
  fun checkTimeout(): Timeout = check
}
