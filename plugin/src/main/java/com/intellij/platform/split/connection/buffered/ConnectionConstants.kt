package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.flow.MutableStateFlow

/** Settings of the buffered transport that may change while it runs: [bufferedFlow] tells whether writes are buffered. */
class ConnectionConstants {
  val bufferedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
