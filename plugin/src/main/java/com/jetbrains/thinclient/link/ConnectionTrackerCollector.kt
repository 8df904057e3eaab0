/*
 * Turns a stream of LinkRequest values into at most one tracked connection process at a time. A
 * Disconnect cancels the recorded job and waits for it to finish. A NewConnection either hands its
 * link to a process that is still active, or opens a connection through ConnectionFlow.connect and
 * acts on the kind of result. State is shared with the caller through two Ref.ObjectRef holders:
 * the current process and the last link seen. Log and coroutine-name texts come from decodeString,
 * which decodes each companion-table entry once and then caches it.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.b.d
import com.jetbrains.thinclient.bootstrap.ConnectionFlow
import com.jetbrains.thinclient.bootstrap.ConnectionInfo
import com.jetbrains.thinclient.connection.ClientConnection
import com.jetbrains.thinclient.bootstrap.connection.ConnectionClosed
import com.jetbrains.thinclient.connection.ConnectionFailed
import com.jetbrains.thinclient.connection.ProductVersionMismatch
import com.jetbrains.thinclient.bootstrap.state.ConnectionStates
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The caller owns both Ref holders and reads the same state that emit writes. Requests are handled
 * one at a time because emit suspends until each branch is done.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val loop: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<LinkRequest> {
  override suspend fun emit(request: LinkRequest) {
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(
          decodeString(1957137240 - (-16369 and 0xFFFF), -1957137240 + (-14884 and 0xFFFF), STRING_SEED.toInt())
        )
        // cancelAndJoin suspends until the old tracking coroutine has completed, so the reference
        // is cleared only afterwards. When no process is recorded, the ?. skips the call.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }

      is LinkConnectionLoop.NewConnection -> {
        val newLink = request.url
        // Only a URL that differs from the previous request's runs the d.b.y() call and updates
        // lastLink. A repeated URL skips both.
        if (lastLink.element != newLink) {
          d.b.y().y(false)
          lastLink.element = newLink
        }

        val last = lastConnection.element
        // An active process is reused: its urlFlow gets the new link and emit returns, leaving
        // lastConnection unchanged. A recorded process whose job has ended falls through and a
        // fresh connection is opened.
        if (last != null && last.job.isActive) {
          val old = last.urlFlow.value.uri
          LinkConnectionLoop.logger.info(
            decodeString(1957137240 - (-16368 and 0xFFFF), -1957137240 + (-16156 and 0xFFFF), STRING_SEED.toInt()) +
            old +
            decodeString(1957137240 - (-16371 and 0xFFFF), 1957137240 - (-23987 and 0xFFFF), STRING_SEED.toInt()) +
            newLink
          )
          last.urlFlow.value = ConnectionInfo(newLink)
          return
        }

        val flowArguments = ConnectionFlowArguments(loop.getUserName(), newLink)
        val connection = ConnectionFlow.connect(flowArguments)
        // Each failure kind logs and calls loop.terminate(). A result matching none of the four
        // types leaves emit with no log and no change of state.
        if (connection is ConnectionClosed) {
          LinkConnectionLoop.logger.info(
            decodeString(1957137240 - (-16370 and 0xFFFF), -1957137240 + (-4344 and 0xFFFF), STRING_SEED.toInt()) +
            ConnectionStates.instance.current().connection().y()
          )
          loop.terminate()
          return
        }
        if (connection is ConnectionFailed) {
          LinkConnectionLoop.logger.error(
            decodeString(1957137240 - (-16373 and 0xFFFF), 1957137240 - (-4367 and 0xFFFF), STRING_SEED.toInt()) +
            newLink
          )
          loop.terminate()
          return
        }
        if (connection is ProductVersionMismatch) {
          LinkConnectionLoop.logger.error(
            decodeString(1957137240 - (-16372 and 0xFFFF), 1957137240 - (-26339 and 0xFFFF), STRING_SEED.toInt()) +
            connection.localBuild +
            decodeString(1957137240 - (-16375 and 0xFFFF), -1957137240 + (-7588 and 0xFFFF), STRING_SEED.toInt()) +
            connection.remoteBuild
          )
          loop.terminate()
          return
        }
        if (connection is ClientConnection) {
          LinkConnectionLoop.logger.info(
            decodeString(1957137240 - (-16374 and 0xFFFF), -1957137240 + (-23476 and 0xFFFF), STRING_SEED.toInt())
          )

          // The same urlFlow instance is stored in the ConnectionProcess and passed to
          // trackConnection. This is what lets the reuse branch above reach the running tracker.
          val urlFlow = MutableStateFlow(ConnectionInfo(newLink))
          lastConnection.element = LinkConnectionLoop.ConnectionProcess(
            urlFlow,
            scope.launch(
              CoroutineName(
                decodeString(1957137240 - (-16361 and 0xFFFF), 1957137240 - (-28666 and 0xFFFF), STRING_SEED.toInt())
              )
            ) { loop.trackConnection(urlFlow, connection) }
          )
          return
        }
      }
    }
  }

  companion object {
    /**
     * toInt() keeps only the low 32 bits of this Long, and those bits are the seed passed at every
     * call site.
     */
    private const val STRING_SEED = 9923331539945L

    // Per-string key offsets, selected by the first encoded character
    private val KEY_TABLE = intArrayOf(
      76, 147, 60, 202, 226, 189, 238, 156, 95, 48,
      138, 108, 100, 98, 73, 133, 53, 82, 248, 78,
      157, 40, 216, 17, 148, 161, 241, 195, 188, 93,
      25, 22, 19, 68, 221, 235, 213, 181, 172, 239,
      215, 91, 97, 254, 86, 192, 244, 206, 253, 74,
      59, 1, 194, 46, 204, 70, 3, 164, 179, 107,
      145, 153, 144, 210, 66, 0, 162, 37, 109, 173,
      2, 242, 136, 200, 140, 167, 137, 7, 92, 212,
      152, 56, 117, 174, 105, 80, 96, 154, 199, 230,
      168, 125, 163, 222, 10, 11, 47, 135, 4, 99,
      50, 119, 32, 223, 214, 228, 151, 85, 29, 13,
      36, 14, 127, 220, 186, 69, 49, 231, 90, 57,
      182, 251, 245, 42, 94, 89, 9, 177, 218, 35,
      64, 207, 54, 227, 201, 139, 21, 72, 122, 155,
      142, 176, 178, 81, 183, 169, 237, 141, 150, 113,
      217, 126, 246, 233, 121, 224, 146, 67, 252, 43,
      184, 58, 79, 236, 209, 131, 180, 18, 15, 8,
      170, 190, 219, 175, 111, 88, 27, 77, 106, 158,
      208, 205, 115, 171, 249, 38, 234, 116, 191, 24,
      123, 20, 28, 211, 112, 71, 240, 165, 229, 225,
      134, 193, 31, 247, 63, 114, 110, 143, 101, 120,
      124, 243, 129, 130, 26, 75, 187, 160, 44, 30,
      128, 62, 23, 84, 250, 159, 255, 198, 118, 196,
      41, 52, 12, 197, 45, 166, 6, 55, 87, 33,
      83, 103, 34, 61, 149, 39, 16, 65, 232, 132,
      51, 185, 102, 5, 104, 203,
    )

    // Encoded message table and its lazily decoded counterpart
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both loops fill these ten slots with one shared count, so the second table's entries
      // follow the first's. A table that yields more than ten chunks in total would overflow the
      // array.
      val strings = arrayOfNulls<String>(10)
      var count = 0
      var data = ""
      var length = data.length
      var partLength = 54
      var pos = -1
      // Each chunk is prefixed by a character holding the length of the next chunk
      while (true) {
        // ++pos runs before pos + partLength is read. So with pos = -1 and partLength = 54, the
        // substring is [0, 54) and pos then lands on index 54, the length character of the next
        // chunk.
        val part = data.substring(++pos, pos + partLength)
        strings[count++] = unmask(part, 26)
        pos += partLength
        if (pos < length) {
          partLength = data[pos].code
        } else {
          break
        }
      }
      data = ""
      length = data.length
      partLength = 15
      pos = -1
      while (true) {
        val part = data.substring(++pos, pos + partLength)
        strings[count++] = unmask(part, 74)
        pos += partLength
        if (pos < length) {
          partLength = data[pos].code
        } else {
          break
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(10)
    }

    /**
     * The mask cycles through seven values by position, and each character is XORed with key xor
     * mask. The do-while reads chars[0] before any check, so part must be non-empty.
     */
    private fun unmask(part: String, key: Int): String {
      val chars = part.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 65
          1 -> 50
          2 -> 81
          3 -> 8
          4 -> 77
          5 -> 110
          else -> 100
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    private fun decodeString(id: Int, salt: Int, seed: Int): String {
      // Only the low 16 bits are kept. The result must still be below 10, the array size, or the
      // lookup throws.
      val index = (id xor seed xor 0x8a0) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // KEY_TABLE has 256 entries, so the low byte of the first character always selects a valid
        // offset.
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val mixed = salt xor seed
        // The low byte and the second byte of salt xor seed each become a key, less offset,
        // wrapped into 0..255. For example, a byte of 10 with offset 30 gives -20 + 256 = 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character is decoded, its key is
        // rotated right by 3 within 8 bits and XORed with that decoded character. For key 9, the
        // rotation gives 0x121 & 0xff = 0x21 before the XOR, so each key depends on every earlier
        // character of its parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is cached under the same index, so later calls with that id skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
