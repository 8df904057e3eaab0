package com.jetbrains.config

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ObjectDescriberTest {
  class Account(val login: String, @get:Masked val password: String)

  @Test
  fun `describing a bean stops in the describer's hidden string table`() {
    val error = assertThrows<ExceptionInInitializerError> { ObjectDescriber.describe(Account("ann", "secret"), 1L) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
