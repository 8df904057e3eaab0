package com.intellij.ide.pluginsync.R

import com.intellij.ide.pluginsync.Host
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TicketClientTest {
  @Test
  fun `a ticket client stops in the hidden string table when made`() {
    val error = assertThrows<ExceptionInInitializerError> { TicketClient(Host { null }, 1L, ConfigFlags()) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
