/*
 * Holds the current network latency status as a read-only property for observers. Each report
 * starts a new lifetime, which ends the previous one and cancels its pending timeout. A negative
 * latency means no connection to the host and starts no timer. For example, reports of 40 and then
 * 55 before the timeout leave Connected(55), and only the second report's timer can still fire.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.bootstrap.config.Timeouts
import kotlinx.coroutines.delay

internal class NetworkLatencyTracker(connectionLifetime: Lifetime) {
    /**
     * Child lifetimes of the connection, so every pending timeout also stops when the connection
     * ends.
     */
    private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)

    private val _networkLatency = Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)
    val networkLatency: IPropertyView<ThinClientNetworkLatency> = _networkLatency

    fun reportNetworkLatency(latency: Int) {
        val latencyLifetime = staleStatusCheckLifetimes.next()
        if (latency < 0) {
            _networkLatency.value = ThinClientNetworkLatency.NoConnectionToHost
            return
        }

        _networkLatency.value = ThinClientNetworkLatency.Connected(latency)
        // Falls back to "no value" if no newer report arrives before the timeout
        latencyLifetime.launchBackground {
            delay(Timeouts.latencyTimeout.value)
            // Keeps the last measured latency inside the stale status.
            _networkLatency.value = ThinClientNetworkLatency.NoValueFromGateway(latency)
        }
    }
}
