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

/** Jobs that stop where their class fills a string table from an empty blob. */
class HiddenTableStopsTest {
  private fun assertStopsInHiddenTable(action: () -> Unit) =
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, assertThrows<ExceptionInInitializerError> { action() }.cause)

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
}
