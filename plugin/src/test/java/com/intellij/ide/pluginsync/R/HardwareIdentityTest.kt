package com.intellij.ide.pluginsync.R

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class HardwareIdentityTest {
  @Test
  fun `the machine key stops in the hidden string table`() {
    val error = assertThrows<ExceptionInInitializerError> { HardwareIdentity.buildMachineKey(1L, "machine-1") }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
