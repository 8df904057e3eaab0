package com.intellij.ide.pluginsync.R

import com.intellij.ide.config.AboutPage
import com.intellij.ide.pluginsync.ClientHost
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ApplicationInvokerTest {
  @Test
  fun `the application invoker stops in its hidden string table when made`() {
    val error = assertThrows<ExceptionInInitializerError> {
      ApplicationInvoker(null, "session", object : ClientHost {}, object : AboutPage {}, 1L, null, null, "value")
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
