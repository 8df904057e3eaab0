package com.jetbrains.reflection.cache

import com.jetbrains.codeWithMe.model.HiddenMemberException
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ReflectionCacheTest {
  @Test
  fun `the cache and the privileged property actions stop at their first hidden member`() {
    assertEquals(-6335575460618986787L, assertThrows<HiddenMemberException> { RecentIntegerCache() }.key)
    assertEquals(-1303679602957631617L, assertThrows<HiddenMemberException> { PrivilegedPropertyReader("user.home").run() }.key)
    assertEquals(7290554024448526700L, assertThrows<HiddenMemberException> { PrivilegedPropertyInvoker("user.home").run() }.key)
  }
}
