package com.jetbrains.thinclient.bootstrap

import com.intellij.platform.kernel.frontend.split.ClientCausalityRequestInterceptor
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.cef.FrontendCefResourceHandler
import com.jetbrains.thinclient.connection.ClientConnection
import com.jetbrains.thinclient.lang.RdLanguageSplitFrontendHelper
import com.jetbrains.thinclient.link.LinkConnectionLoop
import com.jetbrains.thinclient.unattendedHost.ThinClientFontMetricsReporterBase
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import fleet.rpc.core.RpcMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.URI

/** Asserts that [error] comes from a string table filled from an empty blob. */
internal fun assertStopsInTable(error: Throwable) {
  val cause = generateSequence(error) { it.cause }.last()
  assertInstanceOf(StringIndexOutOfBoundsException::class.java, cause, error.toString())
}

/** The connection jobs run up to their encoded string tables, whose packed data this copy doesn't hold. */
class ThinClientHiddenTablesTest {
  @Test
  fun `the reconnect loop stops in its table`(): Unit = runBlocking {
    val target = MutableStateFlow(ConnectionInfo(URI("tcp://127.0.0.1:1")))
    assertStopsInTable(assertThrows<Throwable> { ReconnectLoop(target, ConnectionManager(Lifetime.Eternal)).run(this) })
  }

  @Test
  fun `a client connection stops in its table`() {
    assertStopsInTable(assertThrows<Throwable> { ClientConnection("demo", URI("tcp://127.0.0.1:1")) })
  }

  @Test
  fun `following a link stops in the tracker's table`(): Unit = runBlocking {
    val loop = LinkConnectionLoop("guest")
    loop.request(LinkConnectionLoop.NewConnection(URI("tcp://127.0.0.1:1")))
    loop.terminate()
    assertStopsInTable(assertThrows<Throwable> { loop.run() })
  }

  @Test
  fun `the causality interceptor, the language helper and the area painter stop in their tables`(): Unit = runBlocking {
    assertStopsInTable(assertThrows<Throwable> { ClientCausalityRequestInterceptor.interceptCallRequest(RpcMessage.CallRequest("1", "demo", "ping", null)) })
    assertStopsInTable(assertThrows<Throwable> { RdLanguageSplitFrontendHelper.hashCode() })
    // the area painter has no caller in its file: loading it runs its table's initializer
    assertStopsInTable(assertThrows<Throwable> { Class.forName("com.jetbrains.thinclient.lux.service.AreaPainter") })
  }

  @Test
  fun `the font metrics reporter service stops in its table`() {
    assertStopsInTable(assertThrows<Throwable> {
      ApplicationManager.getApplication().getService(ThinClientFontMetricsReporterBase::class.java)
    })
  }

  @Test
  fun `the frontend resource handler stops in its table`() {
    assertStopsInTable(assertThrows<Throwable> { FrontendCefResourceHandler(1, RdCefBrowser(), null, 1L, EdtScheduler) })
  }

  @Test
  fun `the host label dropdown stops in its table`() {
    val action = object : AnAction() {
      override fun actionPerformed(e: AnActionEvent) {}
    }
    assertStopsInTable(assertThrows<Throwable> {
      HostLabelDropdown(action, UnattendedHostMenuLabelAction.ACTION_PLACE, Presentation("host.example"))
    })
  }
}
