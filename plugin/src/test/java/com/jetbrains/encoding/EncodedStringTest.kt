package com.jetbrains.encoding

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class EncodedStringTest {
  @Test
  fun `encoding a dotted identifier stops in the type's hidden string table`() {
    val error = assertThrows<ExceptionInInitializerError> { EncodedString.encodeDotted("1.2.840.113549", 1L) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
