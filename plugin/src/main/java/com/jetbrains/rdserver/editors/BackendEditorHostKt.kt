/*
 * Builds an initial-state patch for a client's text controls: inside an accumulating patch-engine
 * session it sends each document's initial text and each editor's initial caret, then returns the
 * built patch. Patch sessions that this call opened and left active are closed with an error log,
 * and markup state for the touched documents and editors is recovered later on the application
 * thread. Log and assertion messages come from a string table that unpackStrings fills once at
 * load and that decodeString decodes lazily and caches per slot.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine
import java.lang.reflect.InvocationTargetException

/**
 * Cycled by character position modulo 7 in unpackStrings.
 */
private val CHUNK_MASKS = intArrayOf(46, 87, 35, 66, 38, 105, 29)

/**
 * Holds 256 entries, so any low byte of a character (0–255) is a valid index in decodeString.
 */
private val SHIFT_TABLE = intArrayOf(
  88, 179, 52, 56, 69, 70, 21, 23, 24, 182,
  201, 188, 104, 246, 212, 229, 155, 121, 46, 208,
  113, 57, 3, 232, 97, 218, 220, 163, 164, 102,
  99, 115, 191, 187, 137, 241, 147, 72, 190, 156,
  28, 184, 4, 55, 120, 253, 49, 63, 236, 33,
  197, 14, 92, 75, 64, 193, 198, 173, 119, 59,
  181, 31, 148, 30, 132, 136, 124, 112, 110, 196,
  255, 1, 250, 151, 60, 227, 10, 226, 210, 178,
  192, 205, 203, 101, 185, 84, 162, 154, 165, 202,
  18, 149, 13, 213, 245, 73, 22, 34, 109, 125,
  146, 77, 251, 248, 106, 221, 38, 209, 81, 166,
  61, 98, 161, 53, 228, 134, 183, 85, 224, 108,
  206, 167, 90, 141, 129, 214, 240, 177, 207, 216,
  123, 217, 79, 189, 82, 230, 117, 127, 66, 93,
  2, 219, 111, 116, 239, 130, 157, 74, 254, 252,
  168, 12, 71, 118, 15, 44, 7, 87, 126, 222,
  247, 86, 186, 131, 234, 172, 242, 171, 8, 142,
  11, 145, 194, 78, 238, 249, 19, 20, 5, 65,
  244, 29, 195, 9, 17, 100, 160, 45, 180, 235,
  150, 41, 68, 135, 233, 138, 159, 43, 174, 76,
  133, 153, 152, 158, 37, 95, 48, 176, 199, 175,
  35, 143, 39, 105, 83, 25, 139, 223, 211, 204,
  243, 128, 26, 32, 47, 54, 80, 89, 169, 225,
  114, 40, 58, 237, 50, 122, 96, 170, 140, 51,
  200, 67, 94, 144, 0, 215, 231, 103, 27, 36,
  107, 16, 91, 42, 62, 6
)

// Encoded message table; entries are decoded on first use by decodeString
private val encodedStrings: Array<String?> = arrayOfNulls<String>(17).also { table ->
  val count = unpackStrings("", 27, 92, table, 0)
  // The second blob starts at the slot count returned by the first, so both blobs fill consecutive
  // slots of the 17-entry table.
  unpackStrings("", 13, 114, table, count)
}
/**
 * Per-slot cache of decoded messages; a slot stays null until decodeString first decodes it.
 */
private val decodedStrings = arrayOfNulls<String>(17)

private val LOG = logger<BackendEditorHost>()

/**
 * Returns the patch holding the initial state of the given controls; any failure is logged and
 * rethrown to the caller.
 */
internal suspend fun getEditorStates(session: ClientAppSession, ids: List<TextControlId>): RdPatch? {
  val stringKey = 54142688301141L
  // Kotlin assert only runs when JVM assertions are enabled, so an empty list is not rejected
  // otherwise.
  assert(ids.isNotEmpty()) { decodeString(-330558540 - 6419, 330558540 + 34786, stringKey.toInt()) }
  LOG.warn(decodeString(-330558540 - 6420, -330558540 - 26772, stringKey.toInt()) + session.clientId +
           decodeString(-330558540 - 6417, 330558540 + 20462, stringKey.toInt()) + ids)

  val patch = try {
    val editorHost = BackendEditorHost.getInstance(session)
    
    val engine = session.getEngine()
    val description = decodeString(-330558540 - 6418, 330558540 + 7920, stringKey.toInt())
    engine.softAssertThereIsNoActivePatch(decodeString(-330558540 - 6415, 330558540 + 18498, stringKey.toInt()))
    // Recorded before opening the session so that cleanup below only closes sessions this call
    // left open, never one that existed before.
    val hadActivePatch = engine.hasActivePatch
    val builtPatch = try {
      engine.openAccumulatingSession(false, description).use { token ->
        val lookupArguments = ReflectiveCalls.callArguments()
        val lookupMethod = ReflectiveCalls.resolveMethod(1435620908480370470L, stringKey)
        val lookup = try {
          lookupMethod.invoke(null, *lookupArguments)
        }
        catch (e: InvocationTargetException) {
          // Unwraps the reflective wrapper so the called method's own exception reaches the outer
          // handlers.
          throw e.targetException
        }
        val classArguments = ReflectiveCalls.callArguments()
        val classMethod = ReflectiveCalls.resolveMethod(1409810039935961920L, stringKey)
        val callerClass = try {
          classMethod.invoke(lookup, *classArguments) as Class<*>
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        }
        // Errors from the loop below are logged under the class returned by the second reflective
        // call.
        val callerLogger = Logger.getInstance(callerClass)

        // An exception inside the loop is logged rather than thrown, so the patch is still built
        // from whatever was sent before the failure.
        runCatching {
          token.session.changeScope
          for (id in ids) {
            val documentId = id.documentId
            // Ids whose document has no synchronizer are skipped entirely, including their caret
            // state.
            val synchronizer = documentId.toSynchronizerOrNull(session) ?: continue
            (synchronizer as? PatchEngineDocumentSynchronizer)?.sendInitialTextChange()

            val editorSynchronizer = editorHost.tryGetSynchronizer(id) ?: continue
            editorSynchronizer.sendInitialCaretState()
          }
        }.getOrLogException(callerLogger)
        
        // The patch is taken from the session before use closes the token.
        return@use token.session.buildPatchAndClear()
      }
    }
    catch (ex: Throwable) {
      // Closes every active session until none remains, since none was active before this call.
      if (!hadActivePatch && engine.hasActivePatch) {
        logger<PatchEngine>().error(decodeString(-330558540 - 6412, -330558540 - 23147, stringKey.toInt()))
        while (engine.hasActivePatch) {
          engine.closeCurrentSession(decodeString(-330558540 - 6409, 330558540 + 7739, stringKey.toInt()) + description)
        }
      }
      throw ex
    }
    if (!hadActivePatch && engine.hasActivePatch) {
      logger<PatchEngine>().error(decodeString(-330558540 - 6414, -330558540 - 25779, stringKey.toInt()))
      while (engine.hasActivePatch) {
        engine.closeCurrentSession(decodeString(-330558540 - 6411, -330558540 - 36993, stringKey.toInt()) + description)
      }
    }

    // Runs after this function returns; a session disposed in the meantime is ignored.
    application.invokeLater {
      if (session.isDisposed) return@invokeLater

      // Sets collapse duplicates, so several ids sharing one document or editor trigger a single
      // recovery each.
      val documents = HashSet<Document>()
      val editors = HashSet<Editor>()
      for (id in ids) {
        val synchronizer = id.documentId.toSynchronizerOrNull(session)
        if (synchronizer != null) {
          documents.add(synchronizer.document)
          val editorSynchronizer = editorHost.tryGetSynchronizer(id)
          if (editorSynchronizer != null) {
            editors.add(editorSynchronizer.editor)
          }
        }
      }

      val markupHost = BackendMarkupHost.getInstance(session)
      for (document in documents) {
        // Document contributors are looked up per project, so a document is recovered once for
        // each project session.
        for (projectSession in session.projectSessions) {
          markupHost.getContributor(document, projectSession.project)?.recoverMarkupState()
        }
      }
      for (editor in editors) {
        markupHost.getContributor(editor)?.recoverMarkupState()
      }
    }

    builtPatch
  }
  catch (ex: Throwable) {
    LOG.warn(decodeString(-330558540 - 6407, 330558540 + 13223, stringKey.toInt()))
    throw ex
  }
  LOG.warn(decodeString(-330558540 - 6410, -330558540 - 27787, stringKey.toInt()))
  return patch
}

// Splits a blob of length-prefixed chunks into the table, unmasking every chunk with the given key
private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
  // Each chunk after the first is preceded by one character whose code is its length; e.g.
  // firstLength 3 reads chars 0–2, then blob[3] gives the next length L, read from 4 to 4+L.
  // Returns the next free slot.
  var count = start
  var offset = 0
  var length = firstLength
  while (true) {
    val chars = blob.substring(offset, offset + length).toCharArray()
    var i = 0
    do {
      // Each character is XORed with the key combined with the mask for its position.
      chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
      i++
    }
    while (i < chars.size)
    target[count++] = String(chars).intern()
    offset += length
    if (offset >= blob.length) return count
    length = blob[offset].code
    offset++
  }
}

private fun decodeString(index: Int, seed: Int, key: Int): String {
  // Only the low 16 bits of the mixed value select the slot.
  val slot = (index xor key xor 0xffffeaf4.toInt()) and 0xffff
  decodedStrings[slot]?.let { return it }

  val chars = encodedStrings[slot]!!.toCharArray()
  // The first encoded character's low byte picks the shift applied to both running keys.
  val shift = SHIFT_TABLE[chars[0].code and 0xff]
  val mixed = seed xor key
  // Even and odd positions start from the low and second byte of seed xor key minus the shift,
  // wrapped into 0–255; a byte of 10 with shift 20 gives 246.
  var even = (mixed and 0xff) - shift
  if (even < 0) even += 256
  var odd = ((mixed and 0xffff) ushr 8) - shift
  if (odd < 0) odd += 256
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor even).toChar()
      // The key rotates right by 3 within 8 bits and mixes in the decoded character, so each
      // character depends on those before it at the same parity.
      even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor odd).toChar()
      odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
    }
  }
  val decoded = String(chars).intern()
  // Cached so later calls for the same slot return without decoding again.
  decodedStrings[slot] = decoded
  return decoded
}
