/*
 * Adds causality metadata to outgoing RPC call requests, and on call results suspends until a
 * clock sent back by the other side is reached. interceptCallRequest runs two steps in order.
 * withClock attaches the frontend's compressed vector clock, and withPatchEngine attaches the id
 * of the last queued frontend async request. interceptCallResult reads a clock from the result
 * metadata, awaits it, and turns a timeout into RpcCausalityTimeout. Metadata keys and log text
 * are held as encoded strings, which decryptString decodes on first use and caches by slot.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlin.coroutines.coroutineContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Packed string table, unpacked once; decrypted entries are cached by slot
  private val encryptedStrings: Array<String?> = unpackStrings()
  /**
   * Sized to match the 10 entries unpackStrings fills. A slot stays null until its first decode
   * and is then reused.
   */
  private val decryptedStrings = arrayOfNulls<String>(10)

  private val log: KLogger = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  /**
   * Nullable serializers, so encoding and decoding also accept null. interceptCallResult treats a
   * decoded null as having no clock.
   */
  private val clockSerializer: KSerializer<CompressedVectorClock?> = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer: KSerializer<PatchEngineSynchronizationData?> = PatchEngineSynchronizationData.serializer().nullable

  /**
   * Each step returns the request unchanged when its preconditions fail, so either, both or
   * neither entry may be added. Because copy uses meta plus a pair, an existing entry with the
   * same key is replaced.
   */
  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    return request
      .withClock()
      .withPatchEngine()
  }

  private suspend fun RpcMessage.CallRequest.withClock(): RpcMessage.CallRequest {
    // Three early exits: the coroutine has opted out of causality, no DbContext is bound, or the
    // db has no client clock. Only after these checks is the clock compressed and JSON-encoded.
    if (coroutineContext[WithoutCausalityContextElement] != null) return this
    if (!DbContext.isBound()) return this
    val frontendClock = db().getClientClock() ?: return this
    val encodedClock = Json.encodeToJsonElement(clockSerializer, frontendClock.compressed())
    return copy(meta = meta + (decryptString(2097382140 - 5754, -2097382140 - -29833, 41285423252375L.toInt()) to encodedClock))
  }

  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
    // Skips when the flag is off, there is no frontend session, the session is disposed, or the
    // executor reports -1, which is treated as no queued request.
    if (!PATCH_ENGINE_WORKSPACE_OT_ENABLED) return this
    val frontendSession = ApplicationManager.getApplication().getFrontendSessionOrNull() ?: return this
    if (frontendSession.isDisposed) return this
    val executor = FrontendAsyncRequestExecutor.getInstance(frontendSession)
    val lastQueuedRequest = executor.getLastQueuedRequest()
    if (lastQueuedRequest == -1L) return this

    val serializedData = Json.encodeToJsonElement(patchEngineSerializer, PatchEngineSynchronizationData(lastQueuedRequest))
    return copy(meta = meta + (decryptString(-723244260 - -31731, -723244260 - -26376, 41558826747928L.toInt()) to serializedData))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    if (!PATCH_ENGINE_WORKSPACE_OT_ENABLED) return
    // A result with no clock entry, or with a JSON null under that key, returns at once without
    // waiting.
    val encodedClock = result.meta[decryptString(2076017730 + (-14814).toChar().code, 2076017730 + (-23373).toChar().code,
                                                 50669948102004L.toInt())] ?: return
    val clock = Json.decodeFromJsonElement(clockSerializer, encodedClock) ?: return

    // The trace message is only built when trace is enabled. It logs the Transactor from the
    // current coroutine context and the received clock.
    when {
      log.isTraceEnabled -> log.trace(decryptString(2076017730 + (-14813).toChar().code, -2076017730 - 32590, 50669948102004L.toInt()) +
                                      coroutineContext[Transactor] +
                                      decryptString(2076017730 + (-14812).toChar().code, 2076017730 + (-2068).toChar().code,
                                                    50669948102004L.toInt()) +
                                      clock)
    }

    // Only TimedOutWaitingForClockException is handled here. It is logged as a warning prefixed
    // with displayName, then rethrown as RpcCausalityTimeout with the original as cause. Other
    // exceptions propagate unchanged.
    try {
      clock.await()
    }
    catch (e: TimedOutWaitingForClockException) {
      when {
        log.isWarnEnabled -> log.warn(e, displayName + decryptString(2076017730 + (-14811).toChar().code,
                                                                     -2076017730 + -(-8663).toChar().code,
                                                                     50669948102004L.toInt()))
      }
      throw RpcCausalityTimeout(decryptString(2076017730 + (-14810).toChar().code, -2076017730 + -(-24766).toChar().code,
                                              50669948102004L.toInt()), e)
    }
  }

  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(10)
    val count = unpackSegment("", 47, 91, strings, 0)
    // The second segment starts at the count the first one returned, so the slots stay contiguous
    // from 0.
    unpackSegment("", 39, 34, strings, count)
    return strings
  }

  // Each segment is a sequence of chunks; every chunk after the first is prefixed by its length
  private fun unpackSegment(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    var count = start
    var chunkLength = firstLength
    // Starting at -1 means the first increment lands on 0 for the first chunk. Later increments
    // step past each one-char length prefix.
    var offset = -1
    while (true) {
      offset++
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      for (index in chars.indices) {
        // The mask cycles through 7 values by index. For example, index 8 gives 8 % 7 = 1 and mask
        // 65, so with key 91 the char is XORed with 91 xor 65 = 26.
        val mask = when (index % 7) {
          0 -> 41
          1 -> 65
          2 -> 105
          3 -> 59
          4 -> 8
          5 -> 123
          else -> 122
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
      }
      target[count++] = String(chars).intern()
      offset += chunkLength
      // Stops once the offset passes the end of the data. Otherwise the char at the offset gives
      // the next chunk's length.
      if (offset >= data.length) return count
      chunkLength = data[offset].code
    }
  }

  /**
   * 256 entries indexed by the low byte of an entry's first char, so every index from 0 to 255 is
   * in range.
   */
  private val stringKeyTable = intArrayOf(
    71, 236, 147, 209, 15, 206, 48, 224, 183, 254,
    164, 44, 140, 50, 126, 211, 112, 173, 193, 107,
    104, 151, 14, 201, 160, 171, 21, 134, 215, 13,
    246, 245, 235, 161, 198, 16, 9, 77, 12, 94,
    144, 3, 239, 110, 166, 127, 172, 182, 128, 31,
    2, 226, 49, 115, 141, 218, 165, 225, 0, 19,
    155, 212, 55, 39, 6, 241, 221, 62, 227, 25,
    18, 150, 95, 188, 101, 203, 148, 70, 17, 80,
    234, 40, 248, 68, 233, 79, 247, 11, 205, 69,
    4, 103, 123, 250, 99, 216, 229, 243, 53, 175,
    135, 238, 86, 7, 82, 237, 106, 59, 98, 139,
    36, 76, 41, 194, 105, 133, 30, 213, 37, 116,
    159, 51, 220, 149, 85, 26, 181, 204, 87, 111,
    64, 1, 84, 187, 22, 57, 100, 118, 177, 191,
    63, 124, 158, 252, 47, 121, 142, 130, 5, 33,
    153, 42, 249, 60, 28, 208, 52, 255, 222, 117,
    202, 154, 114, 170, 83, 185, 93, 38, 162, 152,
    253, 232, 217, 230, 129, 27, 176, 189, 32, 131,
    92, 145, 20, 242, 178, 66, 228, 65, 210, 163,
    23, 91, 61, 244, 207, 108, 46, 180, 10, 73,
    156, 8, 137, 88, 184, 190, 24, 214, 168, 102,
    90, 219, 251, 231, 132, 125, 89, 54, 35, 122,
    186, 74, 223, 97, 120, 43, 195, 58, 196, 240,
    109, 136, 167, 45, 192, 157, 197, 67, 56, 146,
    179, 34, 169, 174, 119, 72, 143, 81, 113, 199,
    200, 78, 29, 96, 138, 75
  )

  private fun decryptString(index: Int, key: Int, seed: Int): String {
    // The slot is index xor seed xor a constant, masked to 16 bits. It must fall within the 10
    // cached slots, or the array access throws.
    val slot = (index xor seed xor 0xffffaf14.toInt()) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The shift is read from the first char before the loop overwrites it.
      val shift = stringKeyTable[chars[0].code and 0xff]
      val mixed = key xor seed
      // Two 8-bit keys come from the low and second bytes of key xor seed, each minus the shift,
      // wrapped into 0..255. For example, a low byte of 10 with shift 71 gives -61, then 195.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each char, its key is rotated right by 3
      // within 8 bits and XORed with the decoded char. This makes each output depend on every
      // earlier char of the same parity.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interned and cached, so later calls for the same slot skip decoding.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
