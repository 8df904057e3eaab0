package com.intellij.cwm.connection

import com.intellij.openapi.application.ApplicationManager
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.handling.ConnectionStateHandlerBase
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ConnectionStateHandlerTest {
  @Test
  fun `the registered connection state handler stops in its hidden string table`() {
    val error = assertThrows<ExceptionInInitializerError> {
      ApplicationManager.getApplication().getService(ConnectionStateHandlerBase::class.java)!!
        .onConnectionStateChanged(ConnectionStateKind.Declined(ConnectionDeclineReason.GuestLimitReached))
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
