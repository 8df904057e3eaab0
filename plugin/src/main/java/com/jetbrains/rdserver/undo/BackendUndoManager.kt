package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.bind

/** The project's undo manager on the host; it knows when an undo comes from a client. */
class BackendUndoManager(val project: Project) : UndoManager() {
  @Volatile override var isUndoInProgress: Boolean = false
  @Volatile override var isRedoInProgress: Boolean = false
  @Volatile var isFrontendRequestProcessing: Boolean = false

  /** The id under which [session]'s client knows the file of [docRef]'s document. */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? =
    FileDocumentManager.getInstance().getFile(docRef.document)?.bind(session)

  companion object {
    @Volatile
    var controlFlag: String? = null
      private set

    fun setControlFlag(flag: String) {
      controlFlag = flag
    }
  }
}
