package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FirstFlowCollectorTest {
  @Test
  fun `the collector waits until writes become buffered`() = runBlocking {
    val constants = ConnectionConstants()
    val waiting = async { FirstFlowCollector(constants)(this) }
    repeat(3) { yield() }
    assertFalse(waiting.isCompleted)
    constants.bufferedFlow.value = true
    withTimeout(5_000) { waiting.await() }
    assertTrue(waiting.isCompleted)
  }
}
