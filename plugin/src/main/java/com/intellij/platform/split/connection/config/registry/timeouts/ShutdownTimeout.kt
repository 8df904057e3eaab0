package com.intellij.platform.split.connection.config.registry.timeouts

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How long a closing transport may take to send what it holds. */
object ShutdownTimeout {
  private val option = Property(5.seconds)

  fun option(): IPropertyView<Duration> = option
}
