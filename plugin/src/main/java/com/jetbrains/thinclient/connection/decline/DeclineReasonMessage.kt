package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** What the user is told when the host declined the connection for [reason]. */
class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  fun message(): String = PlatformFrontendSplitBundle.message("connection.declined.${reason.name}")
}
