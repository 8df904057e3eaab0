package com.intellij.ide.pluginsync.account

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class AccountManagerTest {
  @Test
  fun `an account manager stops in the hidden string table when made`() {
    val error = assertThrows<ExceptionInInitializerError> { AccountManager(1L, object : AccountClient {}) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
