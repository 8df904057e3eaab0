// Stand-in for the host IDE's usage statistics of session lifecycles: events are logged, not sent.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.Logger

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val log = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    fun onReconnectionFailed(connectionType: String, isReconnect: Boolean, previousConnectionType: String, pingDirect: Int, pingUiThread: Int) {
      log.info("reconnection failed: type=$connectionType reconnect=$isReconnect previous=$previousConnectionType ping=$pingDirect/$pingUiThread")
    }

    fun onCwmGuestConnected(sessionId: String, clientId: Any, guests: Int, permissions: Any, transport: Any, isRemoteDevHost: Boolean) {
      log.info("guest connected: session=$sessionId client=$clientId guests=$guests permissions=$permissions transport=$transport remoteDev=$isRemoteDevHost")
    }

    fun onCwmGuestDisconnected(sessionId: String, clientId: Any, guests: Int, durationMinutes: Int) {
      log.info("guest disconnected: session=$sessionId client=$clientId guests=$guests minutes=$durationMinutes")
    }
  }
}
