/*
 * Starts a remote client's project session on the server as a fixed sequence inside one tracing
 * span. The listener is first told that the session exists, then protocol messages start flowing,
 * then the solution model is initialized. After that, services are preloaded and the listener
 * initializes the session. Every step runs strictly after the previous one, and the EDT steps
 * suspend the caller until they finish. Span and event names come from SessionStrings, which
 * builds its encoded pool once and then decodes and caches each entry on first request.
 */
package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles creation and start of project session for remote client
 */
class ProjectSessionStarter(
  private val appSession: RemoteAppSessionImpl,
  private val listenerManager: PerClientProtocolExtListenerManager,
  private val projectSession: RemoteProjectSessionImpl,
  private val solution: Solution,
  private val clientListener: RemoteClientSessionListener,
  private val lifetime: LifetimeDefinition,
) {
  /**
   * Suspends on each step in turn; scope is used only by preloadServices, and every other step
   * runs in this call's own context.
   */
  suspend fun run(scope: CoroutineScope) {
    // toInt keeps only the low 32 bits of the long constant, and that same key goes to every
    // decode call.
    val key = STRING_KEY.toInt()
    val spanBuilder = TelemetryManager.getTracer(RDCT).spanBuilder(SessionStrings.decode(-1573959333, -1573964124, key))
    // The span is started before the try, so the finally block can end it whether the steps
    // succeed or fail.
    val span = spanBuilder.startSpan()
    // the span is ended on every path; failures other than cancellation mark it as an error
    try {
      // The span is current only inside this block, and use closes that scope before the catch and
      // finally blocks run.
      span.makeCurrent().use {
        // Runs on the EDT under the client's id, and ModalityState.any lets it proceed even while
        // a modal dialog is open.
        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          clientListener.projectSessionCreated(lifetime, projectSession)
        }

        span.addEvent(SessionStrings.decode(-1573959329, 1573968592, key))
        // Message delivery begins only after the listener has learned of the project session.
        listenerManager.startDeliveringMessages(projectSession, solution)

        // Unlike the two listener calls, this EDT step carries no client id element.
        withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
          SolutionLifecycleHost.getInstance(solution).initializeModel(solution)
        }

        span.addEvent(SessionStrings.decode(-1573959331, -1573966004, key))
        // Runs back in the caller's context, not on the EDT.
        projectSession.preloadServices(scope)
        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          clientListener.initializeProjectSession(lifetime, projectSession, solution)
        }
      }
    }
    catch (e: CancellationException) {
      // Cancellation passes through without marking the span as an error.
      throw e
    }
    catch (e: Throwable) {
      // Any other failure flags the span before the error propagates unchanged.
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  private companion object {
    const val STRING_KEY = 96171333742807L
  }
}

/**
 * Lazily decodes the encoded string pool used for tracing names.
 */
private object SessionStrings {
  /**
   * Cycled by character position (j % 7) and XOR-ed with each blob's salt.
   */
  private val SEGMENT_KEYS = intArrayOf(123, 96, 84, 98, 63, 25, 76)

  /**
   * Has 256 entries, so the low byte of any first character selects a valid shift.
   */
  private val SHIFT_TABLE = intArrayOf(
    234, 65, 137, 89, 28, 184, 75, 225, 43, 29, 47, 4, 179, 167, 195, 140,
    68, 42, 145, 252, 79, 122, 56, 172, 153, 144, 124, 187, 175, 12, 102, 138,
    183, 63, 40, 98, 173, 236, 157, 168, 14, 70, 156, 176, 85, 217, 160, 81,
    93, 25, 44, 181, 211, 244, 123, 33, 142, 188, 80, 119, 136, 10, 253, 35,
    182, 87, 248, 103, 121, 191, 8, 130, 39, 104, 125, 88, 49, 69, 41, 15,
    186, 169, 16, 107, 185, 11, 192, 255, 62, 114, 196, 36, 141, 151, 200, 149,
    208, 246, 233, 18, 147, 52, 73, 101, 84, 131, 0, 251, 51, 204, 128, 26,
    163, 249, 230, 133, 1, 150, 135, 120, 170, 46, 215, 2, 235, 9, 212, 194,
    232, 115, 216, 59, 30, 91, 205, 34, 27, 105, 214, 57, 83, 100, 86, 210,
    48, 22, 106, 238, 207, 229, 113, 161, 174, 197, 231, 20, 213, 74, 240, 164,
    55, 3, 32, 155, 152, 139, 227, 201, 37, 189, 132, 165, 247, 17, 202, 129,
    82, 243, 13, 178, 24, 109, 242, 77, 222, 162, 220, 97, 218, 198, 239, 203,
    64, 50, 95, 78, 90, 31, 221, 206, 226, 54, 199, 19, 146, 96, 254, 237,
    92, 224, 7, 166, 71, 223, 60, 143, 99, 158, 171, 67, 58, 209, 94, 38,
    117, 193, 177, 72, 110, 180, 127, 154, 219, 76, 6, 228, 159, 148, 116, 45,
    23, 108, 134, 190, 21, 118, 53, 250, 112, 111, 126, 241, 61, 66, 5, 245,
  )

  /**
   * Runs once, when the object is first used, and fills result in segment order.
   */
  private val encoded: Array<String> = run {
    val result = arrayOfNulls<String>(8)
    var count = 0
    // each blob holds segments prefixed by their length, the first length is given separately
    val blobs = listOf(Triple("", 31, 104), Triple("", 37, 2))
    for ((blob, firstLength, salt) in blobs) {
      var segmentLength = firstLength
      var position = -1
      while (true) {
        // Steps over the length character; on the first pass it just moves from -1 to 0.
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        var j = 0
        do {
          // For example, with salt 5 and key 3 the character is XOR-ed with 6.
          chars[j] = (chars[j].code xor (salt xor SEGMENT_KEYS[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        result[count++] = String(chars).intern()
        // The character after a segment gives the next segment's length, and the loop stops at the
        // blob's end.
        position += segmentLength
        if (position >= blob.length) break
        segmentLength = blob[position].code
      }
    }
    @Suppress("UNCHECKED_CAST")
    result as Array<String>
  }

  private val cache = arrayOfNulls<String>(8)

  fun decode(index: Int, seed: Int, key: Int): String {
    // Mixes index, key and a constant, keeping the low 16 bits as the slot.
    val slot = (index xor key xor 0x398c) and 0xffff
    // A cached slot returns at once, so each entry is decoded at most once.
    cache[slot]?.let { return it }
    val chars = encoded[slot].toCharArray()
    val shift = SHIFT_TABLE[chars[0].code and 0xff]
    val mixed = seed xor key
    // Starting keys come from the low and second bytes of seed xor key, minus the shift, wrapped
    // into 0..255; for example, byte 10 with shift 30 gives -20 + 256 = 236.
    var even = (mixed and 0xff) - shift
    if (even < 0) even += 256
    var odd = ((mixed and 0xffff) ushr 8) - shift
    if (odd < 0) odd += 256
    for (j in chars.indices) {
      val c = chars[j]
      if (j % 2 == 0) {
        chars[j] = (c.code xor even).toChar()
        // Rotates the key right by 3 within a byte, then mixes in the decoded character. For
        // example, 0x10 gives 0x02 or 0x200 = 0x202, which is XOR-ed and masked to 8 bits. Each
        // character of a given parity therefore depends on all earlier ones of that parity.
        even = ((even ushr 3 or (even shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (c.code xor odd).toChar()
        odd = ((odd ushr 3 or (odd shl 5)) xor chars[j].code) and 0xff
      }
    }
    val value = String(chars).intern()
    cache[slot] = value
    return value
  }
}
