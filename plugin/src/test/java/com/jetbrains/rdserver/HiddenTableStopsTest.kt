package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.editors.getEditorStates
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import org.junit.jupiter.api.Assertions.assertEquals
import javax.swing.JFrame
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField

/** Asserts that [action] stops where a class fills its string table from an empty blob. */
internal fun assertStopsInHiddenTable(action: () -> Unit) =
  assertInstanceOf(StringIndexOutOfBoundsException::class.java, assertThrows<ExceptionInInitializerError> { action() }.cause)

/** Jobs that stop where their class fills a string table from an empty blob. */
class HiddenTableStopsTest {
  @Test
  fun `the registered mod-command executor stops in its hidden string table`() {
    assertStopsInHiddenTable { ModCommandExecutor.getInstance() }
  }

  @Test
  fun `the project's undo spy stops in its hidden string table`() {
    assertStopsInHiddenTable { ProjectImpl("undo", null).getService(UndoSpy::class.java) }
  }

  @Test
  fun `resending a client's editor states stops in the hidden string table`() {
    val session = RemoteAppSessionImpl(ClientId("editor-client"))
    val id = TextControlId(RdDocumentId(RdFileId("file:///a.txt")), "editor-1")
    val editor = EditorImpl(DocumentImpl("text"), EditorKind.MAIN_EDITOR)
    BackendEditorHost.getInstance(session).bind(id, editor)
    assertSame(id, BackendEditorHost.textControlIdForSession(editor, session))
    assertStopsInHiddenTable { runBlocking { getEditorStates(session, listOf(id)) } }
  }

  @Test
  fun `the new-item popup converter stops in its hidden string table, other components convert plainly`() {
    val session = RemoteAppSessionImpl(ClientId("popup-client"))
    val panel = JPanel().apply { add(JLabel("Name")); add(JTextField("Main")) }
    val grid = panel.toBeModel(TrackOptions(session), Lifetime.Eternal) as BeGrid
    assertEquals(listOf(BeLabel::class, BeTextBox::class), grid.elements.map { it::class })
    assertStopsInHiddenTable { NewItemSimplePopupPanel(listOf("Class", "Interface")).toBeModel(TrackOptions(session), Lifetime.Eternal) }
  }

  @Test
  fun `the Lux control binder, the input-event helper, the settings host and the popup stop in their hidden string tables`() {
    val session = RemoteAppSessionImpl(ClientId("lux-client"))
    assertStopsInHiddenTable { LuxBackendLocalBinder.EP_NAME.extensionList }
    assertStopsInHiddenTable { UnattendedHostEventHelper.convertAndDispatchLxEvent(session, LxInputMethodEvent("a", false), JFrame()) }
    assertStopsInHiddenTable { BackendRemoteSettingsHost(Lifetime.Eternal, null, session) }
    assertStopsInHiddenTable { BackendBeAbstractPopup(BePopupSettings(session), BeLuxPopupContentProvider(JPanel())) }
  }
}
