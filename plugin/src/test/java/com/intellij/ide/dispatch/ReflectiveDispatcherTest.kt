package com.intellij.ide.dispatch

import com.intellij.ide.about.Dispatchable
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** A dispatcher made for a model stops in the dispatch base's hidden string table. */
class ReflectiveDispatcherTest {
  @Test
  fun `a dispatcher stops in the hidden string table`() {
    val error = assertThrows<ExceptionInInitializerError> { object : ReflectiveDispatcher<Dispatchable>(null) {} }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
