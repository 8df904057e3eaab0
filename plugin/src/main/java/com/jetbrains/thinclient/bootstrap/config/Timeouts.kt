package com.jetbrains.thinclient.bootstrap.config

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The thin client's waiting times. */
class Timeouts private constructor() {
  /** Pause between two connection attempts. */
  fun reconnectInterval(): Duration = RECONNECT_INTERVAL

  companion object {
    private val RECONNECT_INTERVAL = 2.seconds
    private val instance = Timeouts()

    @JvmStatic
    fun instance(): Timeouts = instance

    /** How long a reported latency stays current. */
    val latencyTimeout: IProperty<Duration> = Property(10.seconds)
  }
}
