package com.intellij.platform.split.connection.settings.client.wire

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** The defaults of the client wire registry: how often wires are checked, and how large a wire may grow. */
object WireSettings {
  val checkInterval: IPropertyView<Duration> = Property(1.minutes)
  val sizeLimit: IPropertyView<Long> = Property(512L * 1024 * 1024)
}
