package com.intellij.ide.agreement

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class AgreementUpdaterTest {
  @Test
  fun `the agreement refresh stops in its hidden string table when first made`() {
    val error = assertThrows<ExceptionInInitializerError> {
      AgreementUpdater("PC", "privacy_policy").checkAgreement()
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
