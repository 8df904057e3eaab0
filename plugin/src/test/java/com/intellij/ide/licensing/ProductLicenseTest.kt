package com.intellij.ide.licensing

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.File

/** A product licence is read from its end point; the class stops in its hidden string table before any check. */
class ProductLicenseTest {
  @Test
  fun `a product licence stops in its hidden string table`() {
    val endpoint = object : Endpoint {}
    val error = assertThrows<ExceptionInInitializerError> { ProductLicense(endpoint, null, File("build/assets"), 1L) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
