package com.intellij.ide.statistics

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.codeWithMe.model.HiddenMemberException
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.lang.reflect.InvocationTargetException

class EventLoggerTest {
  @Test
  fun `the event logger service stops at its first hidden member`() {
    val error = assertThrows<InvocationTargetException> { ApplicationManager.getApplication().getService(EventLogger::class.java) }
    assertInstanceOf(HiddenMemberException::class.java, error.cause)
    assertTrue(error.cause!!.message!!.contains("-8622874947811620078"))
  }
}
