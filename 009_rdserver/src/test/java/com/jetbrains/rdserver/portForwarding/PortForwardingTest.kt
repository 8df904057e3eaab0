package com.jetbrains.rdserver.portForwarding

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortValidator
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PortForwardingTest {
  @Test
  fun `the client's port forwarding stops in the manager's hidden string table`() {
    val disposable = Disposer.newDisposable()
    val session = RemoteAppSessionImpl(ClientId("forwarding-client"))
    ClientSessionsManager.getInstance().registerSession(disposable, session)
    try {
      val error = assertThrows<ExceptionInInitializerError> { PerClientPortForwardingManager.getInstance(session) }
      assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
    }
    finally {
      Disposer.dispose(disposable)
    }
  }

  @Test
  fun `the validator stops in its hidden message table`() {
    val error = assertThrows<ExceptionInInitializerError> { ForwardedPortValidator.validatePortInRange(70000) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
