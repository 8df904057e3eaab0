package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdserver.requests.getEngine
import java.util.concurrent.ConcurrentHashMap

/** The editors that one client has open on the host, by the ids the client knows them under. */
class BackendEditorHost(val session: ClientAppSession) {
  /** Sends one editor's state to the client. */
  inner class EditorSynchronizer(val id: TextControlId, val editor: Editor) {
    fun sendInitialCaretState() = session.getEngine().currentChangeScope.pushChange(InitialCaret(id, editor.caretModel.offset))
  }

  /** The caret of an editor, as its first change. */
  data class InitialCaret(val id: TextControlId, val offset: Int) : RdPatchItem()

  private val synchronizers = ConcurrentHashMap<TextControlId, EditorSynchronizer>()

  /** Shows [editor] to the client under [id]. */
  fun bind(id: TextControlId, editor: Editor): EditorSynchronizer {
    editor.putUserData(TEXT_CONTROL_ID, id)
    return EditorSynchronizer(id, editor).also { synchronizers[id] = it }
  }

  fun tryGetSynchronizer(id: TextControlId): EditorSynchronizer? = synchronizers[id]

  companion object {
    internal val TEXT_CONTROL_ID: Key<TextControlId> = Key.create("BackendEditorHost.textControlId")

    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()

    /** The id under which the client of [session] knows [editor], if it has it open. */
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? =
      editor.textControlId?.takeIf { getInstance(session).tryGetSynchronizer(it)?.editor === editor }
  }
}

/** The id under which a client knows this editor, if one has it open. */
val Editor.textControlId: TextControlId? get() = getUserData(BackendEditorHost.TEXT_CONTROL_ID)
