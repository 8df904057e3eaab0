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
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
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

  @Test
  fun `forwarded ports clash by direction and port number`() {
    fun port(number: Int, direction: PortDirectionType, counterpart: Int? = null) = object : ForwardedPort {
      override val targetPortNumber = number
      override val counterpartPortNumber = counterpart
      override val labels = emptySet<String>()
      override val configuration = PortConfiguration.TcpForwarding(direction, isPerClient = true)
      override val presentation = PortPresentation()
      override val isValid = true
    }
    val ports = listOf(port(8080, PortDirectionType.DIRECT, 18080), port(5432, PortDirectionType.REVERSED, 8080), port(3000, PortDirectionType.DIRECT))
    assertEquals(listOf(8080), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 8080).map { it.targetPortNumber })
    assertEquals(emptyList<Int>(), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 5432).map { it.targetPortNumber })
    assertEquals(listOf(5432), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 5432).map { it.targetPortNumber })
    assertEquals(listOf(5432), ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, 8080).map { it.targetPortNumber })
    assertEquals(false, 70000 in PortForwardingConfiguration.validPortsRange)
  }
}
