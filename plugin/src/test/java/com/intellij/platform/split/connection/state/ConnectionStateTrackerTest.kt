package com.intellij.platform.split.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ConnectionStateTrackerTest {
  private class Tracker(scope: CoroutineScope) : ConnectionStateTracker(scope) {
    val handled = ArrayList<ConnectionStateKind>()
    override val logTag: String = "tracker"
    override suspend fun close(exitCode: Int, message: String?) = Unit
    override suspend fun handleState(state: ConnectionStateKind) {
      handled.add(state)
    }
  }

  @Test
  fun `a tracker stops in its hidden string table when it is made`() {
    // the class initializer fails the first time; later uses find the class unusable
    assertThrows<LinkageError> { Tracker(CoroutineScope(Dispatchers.Default)) }
    assertThrows<LinkageError> { Tracker(CoroutineScope(Dispatchers.Default)) }
  }
}
