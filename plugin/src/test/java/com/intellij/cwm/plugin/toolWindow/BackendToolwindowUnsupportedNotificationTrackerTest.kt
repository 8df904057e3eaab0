package com.intellij.cwm.plugin.toolWindow

import com.intellij.openapi.project.ProjectImpl
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BackendToolwindowUnsupportedNotificationTrackerTest {
  @Test
  fun `the tool window notice tracker stops in its hidden string table`() {
    val error = assertThrows<ExceptionInInitializerError> {
      ProjectImpl("shared", null).getService(BackendToolwindowUnsupportedNotificationTracker::class.java)
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
