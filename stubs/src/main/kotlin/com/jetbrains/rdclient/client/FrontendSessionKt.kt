// Stand-in for the host IDE's frontend sessions: the session of the client that is connected, if any.
@file:JvmName("FrontendSessionKt")
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application

/** The client's session with its host; disposed when the connection ends. */
class FrontendSession(val name: String) {
  @Volatile var isDisposed: Boolean = false
    private set

  fun dispose() {
    isDisposed = true
  }

  companion object {
    @Volatile var current: FrontendSession? = null
  }
}

@Suppress("UnusedReceiverParameter")
fun Application.getFrontendSessionOrNull(): FrontendSession? = FrontendSession.current
