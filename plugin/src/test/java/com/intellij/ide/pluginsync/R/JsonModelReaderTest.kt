package com.intellij.ide.pluginsync.R

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class JsonModelReaderTest {
  @Test
  fun `reading a JSON model stops in the reader's hidden string table`() {
    val model = """{"plugins": [{"id": "a.b", "enabled": true}, {"id": "c.d", "enabled": false}]}""".toByteArray()
    val error = assertThrows<ExceptionInInitializerError> {
      JsonModelReader.read(1L, model, object : Handler {})
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
