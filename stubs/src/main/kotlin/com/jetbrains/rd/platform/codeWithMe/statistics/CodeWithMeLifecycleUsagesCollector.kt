// Stand-in for the host IDE's usage statistics of session lifecycles: events are logged, not sent.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.Logger

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val log = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    fun onReconnectionFailed(connectionType: String, isReconnect: Boolean, previousConnectionType: String, pingDirect: Int, pingUiThread: Int) {
      log.info("reconnection failed: type=$connectionType reconnect=$isReconnect previous=$previousConnectionType ping=$pingDirect/$pingUiThread")
    }
  }
}
