package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus

/** A new state for the host label's status part. */
data class StatusLabelUpdate(val kind: MetricsStatus, val statusText: String)
