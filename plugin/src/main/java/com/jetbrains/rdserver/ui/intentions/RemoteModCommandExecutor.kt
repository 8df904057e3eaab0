/*
 * Runs IDE mod commands like the base executor, except that for a guest client session it refuses
 * kinds of command that a guest may not run. Both the interactive and the batch entry points first
 * decide whether the caller is a guest, then check the command tree against a per-mode allow rule.
 * A refused command is swapped for a shared error command before it reaches the base executor. The
 * registry key and message key are resolved at runtime by a companion helper that decodes stored
 * strings and caches them by slot.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

/**
 * Never runs commands itself; it only chooses which command to pass to the base implementation.
 */
class RemoteModCommandExecutor : ModCommandExecutorImpl() {

  /**
   * A getter, so the registry flag is read again on every check and a changed value takes effect
   * without recreating the executor.
   */
  private val canShowDialog get() =
    Registry.`is`(decryptString(1495005504, 1494989200, 117851102624813L.toInt()))

  /**
   * Built once per executor and passed to the base executor in place of the refused command, so
   * the guest sees an error and no part of the original command runs.
   */
  private val commandIsNotAvailable =
    ModCommand.error(SplitBackendBundle.message(decryptString(335408462, -335397777, 43186231552033L.toInt())))

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    // Non-guests and allowed commands both reach the base executor with the original command
    // unchanged.
    if (isGuest(editor) && !isAvailableForInteractive(command)) {
      super.executeInteractively(context, commandIsNotAvailable, editor)
    } else {
      super.executeInteractively(context, command, editor)
    }
  }

  /**
   * Each command kind is listed with no else branch, so every kind has to be classified
   * explicitly.
   */
  private fun isAvailableForInteractive(cmd: ModCommand): Boolean = when (cmd) {

    is ModUpdateSystemOptions -> {
      // System option updates are refused for guests whatever the registry flag says.
      false
    }

    is ModShowConflicts -> {
      // This command has interactive logic
      canShowDialog
    }

    is ModEditOptions<*> -> {
      // This command has interactive logic
      canShowDialog
    }

    is ModCompositeCommand -> {
      // A composite passes only if every child does, recursively. For example, ModUpdateFileText
      // plus ModShowConflicts passes only when canShowDialog is true. An empty composite passes
      // because all() on no elements is true.
      cmd.commands().all { isAvailableForInteractive(it) }
    }

    is ModChooseAction,
    is ModCopyToClipboard,
    is ModOpenUrl,
    is ModCreateFile,
    is ModDeleteFile,
    is ModMoveFile,
    is ModDisplayMessage,
    is ModHighlight,
    is ModNavigate,
    is ModNothing,
    is ModStartRename,
    is ModStartTemplate,
    is ModUpdateFileText,
    is ModUpdateReferences, -> true
  }

  override fun executeInBatch(
    context: ActionContext,
    command: ModCommand,
  ): ModCommandExecutor.BatchExecutionResult {
    // Batch execution has no editor, so guest status comes from the current thread's client id.
    return if (isGuest(editor = null) && !isAvailableForBatch(command)) {
      super.executeInBatch(context, commandIsNotAvailable)
    } else {
      super.executeInBatch(context, command)
    }
  }

  /**
   * This is more permissive than the interactive rule, because ModShowConflicts and ModEditOptions
   * are accepted here without the registry check.
   */
  private fun isAvailableForBatch(cmd: ModCommand): Boolean = when (cmd) {

    is ModUpdateSystemOptions -> {
      false
    }

    is ModShowConflicts -> {
      true
    }

    is ModCompositeCommand -> {
      cmd.commands().all { isAvailableForBatch(it) }
    }

    is ModChooseAction,
    is ModCopyToClipboard,
    is ModOpenUrl,
    is ModCreateFile,
    is ModDeleteFile,
    is ModMoveFile,
    is ModDisplayMessage,
    is ModHighlight,
    is ModNavigate,
    is ModNothing,
    is ModStartRename,
    is ModStartTemplate,
    is ModUpdateFileText,
    is ModEditOptions<*>,
    is ModUpdateReferences, -> true
  }

  private fun isGuest(editor: Editor?): Boolean {
    // The client that owns the editor takes precedence over the thread's current client when an
    // editor is given.
    val clientId = editor?.let { ClientEditorManager.getClientId(it) } ?: ClientId.current
    // Without an app session for that client, the caller is treated as not a guest and the command
    // is left alone.
    val clientSession = ClientSessionsManager.getAppSession(clientId) ?: return false
    return clientSession.isGuest
  }

  companion object {
    // Per-position keys for unpacking the encoded string chunks
    private val CHUNK_XOR_KEYS = intArrayOf(4, 56, 110, 77, 10, 31, 56)

    // Substitution table picked by the first char of an encoded string
    private val SHIFT_TABLE = intArrayOf(
      61, 140, 26, 45, 30, 190, 253, 114, 158, 36,
      17, 222, 149, 234, 163, 151, 142, 154, 237, 25,
      250, 122, 204, 245, 238, 70, 91, 49, 32, 118,
      82, 52, 210, 188, 89, 94, 86, 141, 207, 11,
      205, 79, 112, 40, 180, 201, 125, 167, 44, 226,
      223, 239, 13, 109, 101, 75, 235, 84, 110, 34,
      135, 247, 53, 65, 218, 56, 81, 105, 166, 181,
      195, 39, 225, 71, 182, 171, 2, 78, 249, 199,
      55, 0, 8, 189, 47, 251, 66, 10, 254, 174,
      104, 177, 139, 116, 227, 63, 160, 147, 146, 18,
      85, 157, 64, 248, 62, 29, 4, 213, 229, 108,
      23, 102, 196, 50, 28, 236, 179, 42, 6, 83,
      73, 224, 185, 255, 33, 5, 115, 69, 121, 76,
      103, 143, 126, 12, 37, 197, 152, 211, 209, 72,
      31, 241, 176, 35, 170, 214, 175, 137, 178, 96,
      145, 57, 60, 134, 169, 97, 186, 164, 194, 41,
      127, 113, 203, 129, 46, 165, 19, 232, 184, 27,
      3, 172, 168, 192, 100, 124, 111, 95, 230, 215,
      128, 219, 193, 138, 20, 208, 106, 59, 153, 242,
      87, 150, 43, 68, 252, 220, 161, 162, 183, 24,
      1, 148, 131, 7, 9, 159, 187, 92, 246, 22,
      155, 98, 216, 80, 77, 90, 233, 107, 206, 119,
      132, 156, 136, 243, 244, 15, 51, 191, 38, 14,
      217, 88, 67, 212, 240, 58, 202, 133, 123, 144,
      117, 74, 16, 120, 228, 221, 200, 99, 198, 130,
      231, 173, 54, 21, 48, 93,
    )

    /**
     * encryptedStrings holds the unpacked chunks indexed by slot, and decryptedStrings caches
     * decoded results for the same slots.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Walks two blobs in turn, cutting each into chunks. The character after a chunk gives the
     * next chunk's length, and the second pass ends the loop because lastBlob is set.
     */
    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 26
      var offset = -1
      var key = 48
      var lastBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with the blob's key combined with a position key that repeats
          // every seven characters.
          chars[i] = (chars[i].code xor (key xor CHUNK_XOR_KEYS[i % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        if (lastBlob) {
          break
        }
        blob = ""
        blobLength = blob.length
        chunkLength = 19
        offset = -1
        key = 104
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    /**
     * The slot is the low 16 bits of index, seed and a constant XORed together. Each slot is
     * decoded on first use and served from the cache afterwards.
     */
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      val slot = (index xor seed xor 0x456f) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first character picks a shift from the table. Even and odd positions then get
        // separate starting keys from the low and high bytes of key xor seed, each reduced by the
        // shift and wrapped into 0..255.
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The running key is rotated right by three bits within a byte and mixed with the
            // decoded character. Each character therefore depends on the earlier characters in the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
