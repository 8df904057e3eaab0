package com.jetbrains.keyexchange

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.math.BigInteger
import java.security.SecureRandom

class KeyExchangeTest {
  @Test
  fun `the primality agreement stops in its hidden string table`() {
    val error = assertThrows<ExceptionInInitializerError> {
      KeyExchange.agree(0, BigInteger.valueOf(7919), SecureRandom(), 8, 1, 'a')
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
