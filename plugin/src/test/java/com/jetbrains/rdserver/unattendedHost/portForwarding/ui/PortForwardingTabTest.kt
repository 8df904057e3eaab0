package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PortForwardingTabTest {
  private val port = object : ForwardedPort {
    override val targetPortNumber = 8080
    override val counterpartPortNumber: Int? = null
    override val labels = emptySet<String>()
    override val configuration = PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, isPerClient = true)
    override val presentation = PortPresentation("web")
    override val isValid = true
  }

  @Test
  fun `the tab's listener and rows stop in their hidden string tables`() {
    val state = PortForwardingTabState()
    assertTrue(state.allForwardedPorts.isEmpty())
    assertNull(state.removeForwardedPortAt(0))
    val listenerError = assertThrows<ExceptionInInitializerError> { PortForwardingTabStateUpdater(Lifetime.Eternal, state) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, listenerError.cause)
    val rowError = assertThrows<ExceptionInInitializerError> { ForwardPortUiDataFactory.createUiDataFromForwardedPort(Lifetime.Eternal, port) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rowError.cause)
  }
}
