/*
 * Mirrors one project's command and undo events to every remote client session as RdCmdItem
 * changes on that session's patch engine. commandStarted and undoRedoPerformed go through
 * withStartSession, which opens an accumulating engine session per client and pushes a start
 * descriptor into it. undoableActionAdded and commandFinished go through withSession, which only
 * reaches clients whose engine already has a current session, so they depend on a start having
 * come first. commandFinished pushes the update and finish descriptors and then closes the
 * session. The companion object turns numeric triples into label strings through a table that is
 * built once and cached per entry.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.forEachSession
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.editors.textControlId
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {
  /**
   * Opens a start session for each remote client, labelled with a prefix plus the command name,
   * and pushes a start descriptor into it.
   */
  override fun commandStarted(
    project: Project?,
    undoConfirmationPolicy: UndoConfirmationPolicy,
  ) {
    // The spy serves one project, so events for any other project, or for null, are ignored.
    if (this.project != project) {
      return
    }
    // Skips events raised while the backend replays an undo or redo, so the replay is not reported
    // back as a new command.
    if (isUndoRedoBackendFirstInProgress()) {
      return
    }

    // Without the elvis, a null command name would be concatenated as the text "null".
    val commandName = CommandProcessor.getInstance().currentCommandName ?: ""
    withStartSession(decodeString(-1818711621, -1818705158, 122107738931350L.toInt()) + commandName) { session ->
      val projectId = project.getOrCreateRdProjectId()
      // An undo-transparent action in progress marks the command transparent; any other command
      // starts with no group, and the real group is only sent on finish.
      val groupId = if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) RdTrnspGroupId() else null
      val cmdDescriptorStart = RdPatchCmdDescriptorStart(
        decodeString(103563569, -103566105, 100789893965844L.toInt()) + commandName,
        groupId,
        projectId,
      )
      // This runs inside the coroutine right after openAccumulatingSession, so the change lands in
      // the newly opened session's current change scope.
      session.pushChange(RdCmdItem(cmdDescriptorStart))
    }
  }

  /**
   * Reaches only clients whose engine has an open session, pushes the final name and group, then
   * finish, and closes the session.
   */
  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project) {
      return
    }
    if (isUndoRedoBackendFirstInProgress()) {
      return
    }

    val commandNameWithPrefix = decodeString(1919814640, 1919839698, 76809275302618L.toInt()) +
                                CommandProcessor.getInstance().currentCommandName
    withCloseSession(commandNameWithPrefix) { session ->
      val cmdDescriptorUpdate = RdPatchCmdDescriptorUpdate(
        decodeString(1244188862, -1244189320, 131794122258845L.toInt()) + commandName,
        session.getGroupId(commandGroupId, isTransparent),
        project.getOrCreateRdProjectId(),
      )
      // The update must precede the finish descriptor so the client sees the final group before
      // the command is closed.
      session.pushChange(RdCmdItem(cmdDescriptorUpdate))

      val cmdFinish = RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId())
      session.pushChange(RdCmdItem(cmdFinish))
    }
  }

  /**
   * Merger flushes are not forwarded.
   */
  override fun commandMergerFlushed(project: Project?) {
  }

  /**
   * Sends an undo or redo as an empty-named command whose only content is an RdUndoGroupId, then
   * closes it at once.
   */
  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) {
      return
    }

    if (!isBackendFirstUndoSupported()) {
      return
    }
    // A request that came from the frontend is not echoed back to it.
    if (undoManager().isFrontendRequestProcessing) {
      return
    }
    val textEditor = editor as? TextEditor

    val textControlId = textEditor?.editor?.textControlId
    // A non-text editor, or a text editor without a control id, drops the event. A null editor
    // carries on with a null id.
    if (editor != null && textControlId == null) {
      return
    }

    val rdProjectId = project.getOrCreateRdProjectId()
    withStartSession(decodeString(-1636568049, 1636566243, 110717303528742L.toInt())) { session ->
      val cmdDescriptorStart = RdPatchCmdDescriptorStart(
        "",
        RdUndoGroupId(textControlId, isUndo),
        rdProjectId,
      )
      session.pushChange(RdCmdItem(cmdDescriptorStart))

      val cmdDescriptorFinish = RdPatchCmdDescriptorFinish(rdProjectId)
      session.pushChange(RdCmdItem(cmdDescriptorFinish))
    }
    // UNDISPATCHED starts the coroutine on the current thread and runs it until its first
    // suspension, so the start and finish items are pushed before this close runs.
    withCloseSession(decodeString(-1636568050, 1636577437, 110717303528742L.toInt())) {
    }
  }

  /**
   * Forwards an added undoable action together with the file ids of the documents it affects.
   */
  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project) {
      return
    }
    if (isUndoRedoBackendFirstInProgress()) {
      return
    }

    withSession { session ->
      val affectedFiles = action.affectedDocuments?.mapNotNull {
        session.getFileId(it)
      }?.toList()

      // True only for a non-null empty list: a null document list still sends an update with null
      // files, but documents that all fail to map send nothing.
      if (affectedFiles?.isNotEmpty() == false) {
        return@withSession
      }

      val item = RdPatchUndoableActionUpdate(
        type.toString(),
        affectedFiles,
        action.isGlobal,
        project.getOrCreateRdProjectId(),
      )
      session.pushChange(RdCmdItem(item))
    }
  }

  /**
   * Resolves the id through BackendUndoManager for this client session.
   */
  private fun ClientAppSession.getFileId(docRef: DocumentReference): RdFileId? {
    return undoManager().getFileId(this, docRef)
  }

  companion object {
    // per-segment xor masks used when unpacking the encrypted string table
    private val SEGMENT_KEYS = intArrayOf(20, 125, 20, 36, 22, 59, 29)

    // key offsets chosen by the first character of an encrypted string
    private val CHAR_KEYS = intArrayOf(
      57, 108, 14, 153, 41, 131, 116, 215, 69, 25,
      67, 15, 143, 152, 104, 176, 181, 235, 146, 177,
      187, 36, 139, 172, 44, 174, 175, 63, 79, 216,
      68, 91, 66, 241, 217, 197, 171, 247, 221, 182,
      95, 59, 26, 54, 20, 96, 219, 204, 183, 229,
      135, 7, 166, 18, 243, 78, 45, 192, 138, 70,
      29, 203, 6, 240, 167, 121, 164, 120, 163, 156,
      201, 179, 53, 123, 119, 13, 154, 127, 87, 50,
      58, 102, 218, 31, 250, 207, 130, 115, 214, 233,
      173, 140, 11, 151, 251, 32, 77, 105, 37, 92,
      158, 89, 103, 2, 254, 128, 232, 49, 147, 97,
      165, 30, 106, 126, 208, 125, 22, 209, 81, 199,
      90, 225, 191, 40, 159, 141, 101, 51, 107, 234,
      161, 142, 88, 19, 145, 160, 83, 9, 93, 94,
      195, 82, 157, 118, 213, 17, 193, 76, 33, 236,
      253, 231, 64, 169, 168, 189, 196, 1, 111, 206,
      245, 61, 16, 194, 47, 150, 162, 23, 42, 137,
      230, 34, 8, 184, 211, 133, 222, 85, 178, 60,
      0, 226, 114, 3, 48, 35, 12, 80, 246, 65,
      149, 84, 99, 248, 110, 113, 227, 252, 224, 62,
      220, 242, 244, 202, 5, 100, 55, 56, 74, 43,
      124, 72, 238, 136, 73, 75, 122, 10, 170, 109,
      28, 21, 237, 132, 185, 38, 239, 129, 71, 198,
      112, 249, 200, 228, 180, 255, 144, 86, 205, 155,
      212, 117, 186, 223, 190, 4, 39, 98, 24, 46,
      210, 52, 148, 188, 134, 27,
    )

    /**
     * Built once when the class is initialised; decodedStrings caches each decoded entry in one of
     * 20 slots.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(20)

    private val BACKEND_COMMAND_PREFIX: String = decodeString(-1463155055, -1463129239, 129881274183597L.toInt())

    // each packed blob holds length-prefixed segments; the length of the first segment is given separately
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(20)
      var count = 0
      // Each blob's segments are unpacked into consecutive table slots, so the second blob's
      // strings follow the first's.
      for ((packed, firstLength, blobKey) in listOf(Triple("", 7, 89), Triple("", 80, 83))) {
        var length = firstLength
        var position = -1
        do {
          // Skips the length character before the segment. For a first length of 7, position goes
          // from -1 to 0, reads characters 0 to 6, lands on 7, reads the next length there, and
          // the next segment starts at 8.
          position++
          val chars = packed.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            // The mask cycles through the seven SEGMENT_KEYS by character index, so the character
            // at index 9 uses the third mask, combined with the blob's own key.
            chars[index] = (chars[index].code xor (blobKey xor SEGMENT_KEYS[index % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          if (position < packed.length) {
            length = packed[position].code
          }
        } while (position < packed.length)
      }
      return strings
    }

    // decodes an entry of the encrypted string table and caches the result
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits select the slot, and the result must fall within 0..19 for both
      // arrays.
      val index = (id xor key xor 0xffffe92f.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first encrypted character picks the shift from CHAR_KEYS through its low byte.
        val shift = CHAR_KEYS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even positions start from the low byte of seed xor key minus the shift, wrapped into
        // 0..255. A low byte of 10 with a shift of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // Odd positions start from the second byte of seed xor key instead.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by 3 bits within a byte and then xored with the
            // just-decoded character. A key of 1 rotates to 32 before that xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same triple return the stored string
        // without decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Maps a platform command group to its wire form, checking transparency first, so a transparent
   * command never carries its own group.
   */
  private fun ClientAppSession.getGroupId(
    commandGroupId: Any?,
    isTransparent: Boolean,
  ): RdCmdGroupId? {
    if (isTransparent) {
      return RdTrnspGroupId()
    }
    // The edit and delete groups are matched by reference identity, not equality.
    if (commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP) {
      return RdEdtGroupId()
    }
    if (commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP) {
      return RdDelGroupId()
    }
    // Document command groups are not sent and yield null, like any unrecognised group.
    if (commandGroupId is DocCommandGroupId) {
      return null
    }
    if (commandGroupId is String) {
      return RdStringGroupId(commandGroupId)
    }
    if (commandGroupId is Int) {
      return RdIntGroupId(commandGroupId)
    }
    if (commandGroupId is Document) {
      return getDocumentGroupId(commandGroupId)
    }
    return null
  }

  /**
   * Returns null if the document has no backing file or the file cannot be bound to an id for this
   * client.
   */
  private fun ClientAppSession.getDocumentGroupId(document: Document): RdDocGroupId? {
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    val fileId: RdFileId = file.bind(this) ?: return null

    return RdDocGroupId(fileId)
  }

  /**
   * Runs for every remote client whether or not an engine session is open, since its purpose is to
   * open one.
   */
  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) =
    withSession(true) { session ->
      val clientId = session.clientId
      val fullName = decodeString(-1662054109, -1662050996, 7809912600578L.toInt()) + name +
                     decodeString(-1662054110, -1662053387, 7809912600578L.toInt()) + clientId

      // The coroutine runs on the EDT with the client id in its context.
      BackendPatchEngineHost.getInstance(session).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(), CoroutineStart.UNDISPATCHED) {
        val sessionId = session.getEngine().openAccumulatingSession(true, fullName, session)
        block(session)
        val definition = LifetimeDefinition()
        try {
          // Global markup is suppressed under this command's label until the accumulating session
          // completes. Terminating in finally ends the suppression even on failure or
          // cancellation.
          BackendMarkupSuppressors.getInstance(session).globalSuppressor.suppress(definition.lifetime, fullName)
          sessionId.session.awaitCompleted()
        }
        finally {
          definition.terminate()
        }
        // When ActionTimestamp has no control flag, one is set through BackendUndoManager after
        // completion.
        if (ActionTimestamp.controlFlag() == null) {
          BackendUndoManager.setControlFlag("")
        }
      }
    }

  /**
   * Runs the block before closing, so its pushes go into the session that is still open.
   */
  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) =
    withSession { session ->
      block(session)

      val engine = session.getEngine()
      val clientId = session.clientId
      // The close label is built from the prefix, the name, a separator and the client id, in the
      // same way as the label in withStartSession.
      engine.closeCurrentSession(decodeString(-2140380062, -2140377231, 65577701051741L.toInt()) + name +
                                 decodeString(-2140380061, 2140383743, 65577701051741L.toInt()) + clientId)
    }

  /**
   * Iterates over remote clients only. Unless isStart is set, a client whose engine has no current
   * session is skipped.
   */
  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    application.forEachSession(ClientKind.REMOTE) { session ->
      if (isStart) {
        block(session)
      }
      else {
        if ((session.getEngine() as RdPatchEngine).currentSession != null) {
          block(session)
        }
      }
    }
  }

  private fun ClientAppSession.pushChange(step: RdPatchItem) {
    // Pushes into the engine's current change scope, so a session must already be open.
    getEngine().currentChangeScope.pushChange(step)
  }

  private fun isBackendFirstUndoSupported(): Boolean {
    return false
  }

  /**
   * The project's UndoManager must be a BackendUndoManager, or this cast throws
   * ClassCastException.
   */
  private fun undoManager() = UndoManager.getInstance(project) as BackendUndoManager

  /**
   * True only when backend-first undo is supported and an undo or redo is running.
   */
  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    if (!isBackendFirstUndoSupported()) {
      return false
    }

    if (undoManager().isUndoInProgress) {
      return true
    }

    if (undoManager().isRedoInProgress) {
      return true
    }

    return false
  }
}
