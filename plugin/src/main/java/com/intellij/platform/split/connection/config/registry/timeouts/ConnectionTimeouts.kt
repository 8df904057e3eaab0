package com.intellij.platform.split.connection.config.registry.timeouts

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How long a closing connection may take to finish its loop. */
object ConnectionTimeouts {
  val value: Duration = 5.seconds
}
