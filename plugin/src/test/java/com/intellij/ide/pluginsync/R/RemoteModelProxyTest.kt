package com.intellij.ide.pluginsync.R

import com.jetbrains.ls.responses.EncodedAsset
import com.jetbrains.ls.responses.License
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RemoteModelProxyTest {
  @Test
  fun `a licence model stops in its hidden string table when first made`() {
    val error = assertThrows<ExceptionInInitializerError> {
      object : RemoteModelProxy(1, "subject", "title", 2, EncodedAsset(), 'C', License()) {}
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
