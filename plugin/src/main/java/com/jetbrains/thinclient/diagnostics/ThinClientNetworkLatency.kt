package com.jetbrains.thinclient.diagnostics

/** The last known latency to the host, in milliseconds where there is one. */
sealed class ThinClientNetworkLatency {
  object NotInitialized : ThinClientNetworkLatency()
  object NoConnectionToHost : ThinClientNetworkLatency()
  data class Connected(val latency: Int) : ThinClientNetworkLatency()
  /** The last value is older than the latency timeout. */
  data class NoValueFromGateway(val lastLatency: Int) : ThinClientNetworkLatency()
}
