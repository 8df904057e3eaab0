package com.intellij.cwm.frontend.users

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.project.ProjectImpl
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ThinClientUserManagerTest {
  @Test
  fun `the thin client's user manager stops in its hidden string table`() {
    val error = assertThrows<ExceptionInInitializerError> { UserManager.getInstance(ProjectImpl("shared", null)) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
