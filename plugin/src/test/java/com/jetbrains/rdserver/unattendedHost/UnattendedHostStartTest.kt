package com.jetbrains.rdserver.unattendedHost

import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationStarter
import com.jetbrains.rdserver.ports.FixedPortSelector
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl.Companion.toBooleanWithNumerics
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.InetAddress
import java.net.ServerSocket

class UnattendedHostStartTest {
  @Test
  fun `the launcher finds the starter in the descriptor and premain stops in the hidden string table`() {
    val starter = ApplicationStarter.findStarter("unattendedHost")
    assertInstanceOf(UnattendedHostUniversalStarter::class.java, starter)
    val error = assertThrows<ExceptionInInitializerError> { Main.start(starter!!, listOf("unattendedHost", "--port", "5991")) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
    assertNull(ApplicationStarter.findStarter("no-such-starter"))
  }

  @Test
  fun `the dialog starter hands the requested dialog to the handler, which stops in its hidden string table`() {
    val starter = ApplicationStarter.findStarter("showDialog")
    assertInstanceOf(ShowDialogStarter::class.java, starter)
    val error = assertThrows<ExceptionInInitializerError> { Main.start(starter!!, listOf("showDialog", "settings")) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun `unattended mode binds the selected port and links to it`() {
    val manager = UnattendedModeManagerImpl()
    assertThrows<IllegalStateException> { manager.initUnattendedMode(null, FixedPortSelector(0)) }
    manager.isUnattendedMode = true
    assertNull(manager.remoteDevDirectLink())
    val taken = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    taken.use {
      assertThrows<java.net.BindException> { manager.initUnattendedMode(null, FixedPortSelector(it.localPort)) }
    }
    manager.initUnattendedMode(null, FixedPortSelector(0))
    try {
      assertTrue(manager.remoteDevDirectLink()!!.matches(Regex("tcp://127\\.0\\.0\\.1:\\d+")))
      assertThrows<IllegalStateException> { manager.initUnattendedMode(null, FixedPortSelector(0)) }
    }
    finally {
      manager.dispose()
    }
    assertThrows<IllegalArgumentException> { FixedPortSelector(70000) }
  }

  @Test
  fun `numeric and word booleans are read, anything else is no answer`() {
    assertEquals(listOf(true, true, false, false, null, null),
                 listOf("1", "TRUE", "0", " false ", "yes", null).map { it.toBooleanWithNumerics() })
  }
}
