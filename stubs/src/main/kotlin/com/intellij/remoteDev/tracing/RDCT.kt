// Stand-in for the host IDE's remote-development telemetry scope.
@file:JvmName("RdctKt")
package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

@JvmField
val RDCT: Scope = Scope("rdct")
