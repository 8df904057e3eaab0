package com.intellij.account

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class JbaAccountHelperTest {
  @Test
  fun `the account bridge stops in its hidden string table when first used`() {
    val error = assertThrows<ExceptionInInitializerError> {
      JbaAccountHelper.requireIdentifier(1L, "user_42")
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
