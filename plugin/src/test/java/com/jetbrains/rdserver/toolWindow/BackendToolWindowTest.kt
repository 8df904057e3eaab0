package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.content.Content
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import javax.swing.JLabel

class BackendToolWindowTest {
  private class Tab(private val name: String) : Content {
    private val label = JLabel(name)
    override fun getDisplayName() = name
    override fun getComponent() = label
  }

  private class Factory : ToolWindowFactory {
    var created = 0
    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      created++
      toolWindow.contentManager.addContent(Tab("Local"))
      toolWindow.contentManager.addContent(Tab("Remote"))
    }
  }

  @Test
  fun `a client's tool window shows, activates and hides for that client only`() {
    val project = ProjectImpl("demo", null)
    val session = RemoteProjectSessionImpl(project, RemoteAppSessionImpl(ClientId("tool-window-client")))
    val disposable = Disposer.newDisposable()
    ClientSessionsManager.getInstance().registerSession(disposable, session)
    val lifetime = LifetimeDefinition()
    try {
      val manager = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager
      val model = BeToolWindow(BeLabel("Terminal"), BeToolWindowPosition.Bottom)
      val factory = Factory()
      val toolWindow = manager.registerToolWindow("Terminal", session, model, factory, lifetime)

      assertFalse(toolWindow.isVisible)
      assertNull(toolWindow.contentManagerIfCreated)
      ClientId.withClientId(session.clientId) { toolWindow.show(null) }
      assertEquals(BeToolWindowState.Shown, model.state.valueOrNull)
      assertEquals("Local", toolWindow.title)
      ClientId.withClientId(session.clientId) { toolWindow.activate(null, true, false) }
      assertEquals(BeToolWindowState.Active, model.state.valueOrNull)
      assertTrue(toolWindow.isActive)
      assertFalse(manager.isActiveToolWindow("Terminal"), "the local user has no such active tool window")
      ClientId.withClientId(session.clientId) { toolWindow.setAvailable(false) }
      assertEquals(BeToolWindowState.Hidden, model.state.valueOrNull)
      assertEquals(1, factory.created)
      assertEquals("Terminal", toolWindow.stripeTitle)
      assertEquals(com.intellij.openapi.wm.ToolWindowAnchor.BOTTOM, toolWindow.anchor)
    }
    finally {
      lifetime.terminate()
      Disposer.dispose(disposable)
    }
  }

  @Test
  fun `the tool-window mode stops in the provider's hidden string table`() {
    val session = RemoteProjectSessionImpl(ProjectImpl("modes", null), RemoteAppSessionImpl(ClientId("mode-client")))
    val error = assertThrows<ExceptionInInitializerError> { BackendToolWindowModeProvider.getBackendToolWindowMode("Terminal", session) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
