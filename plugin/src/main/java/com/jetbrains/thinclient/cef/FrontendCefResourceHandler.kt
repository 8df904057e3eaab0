/*
 * Serves one browser resource request by forwarding it over the rd model and feeding the answer
 * back to CEF. processRequest starts the remote request and, on success, stores the response model
 * that getResponseHeaders and readResponse then read. readResponse hands out bytes from a fixed
 * buffer, refilling it one remote chunk at a time until a short chunk marks the end. Both remote
 * calls are advised on one lifetime that cancel terminates. Log texts are kept in a packed table
 * and unpacked on first use.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer

/**
 * Used only through log, which checks the debug level before building any message.
 */
private val LOG = Logger.getInstance(FrontendCefResourceHandler::class.java)

/**
 * Holds per-request state, so each instance serves a single request through processRequest,
 * getResponseHeaders, repeated readResponse calls and possibly cancel.
 */
internal class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler,
) : CefResourceHandler {

  private companion object {
    // Per-character masks used while unpacking the packed string table
    private val TABLE_MASKS = intArrayOf(87, 117, 106, 55, 87, 92, 11)

    // Start values for the rolling keys, selected by the first character of an entry
    private val SEED_KEYS = intArrayOf(
      163, 225, 197, 220, 85, 142, 119, 34, 10, 224,
      70, 139, 99, 47, 226, 236, 91, 28, 32, 173,
      149, 209, 1, 31, 206, 130, 98, 94, 4, 188,
      138, 251, 178, 20, 166, 227, 62, 90, 38, 29,
      193, 176, 76, 127, 132, 111, 240, 43, 50, 208,
      232, 152, 92, 55, 203, 150, 9, 229, 25, 170,
      228, 36, 126, 75, 186, 153, 218, 201, 49, 157,
      110, 45, 141, 84, 71, 211, 5, 135, 102, 35,
      125, 6, 167, 156, 160, 86, 93, 54, 113, 198,
      194, 15, 124, 246, 23, 89, 103, 59, 238, 145,
      121, 174, 39, 116, 17, 83, 143, 61, 120, 234,
      58, 215, 60, 214, 250, 239, 44, 191, 52, 212,
      161, 82, 221, 68, 53, 172, 122, 72, 79, 57,
      33, 233, 195, 112, 243, 22, 182, 108, 104, 158,
      78, 97, 118, 140, 202, 242, 230, 117, 247, 51,
      183, 187, 231, 64, 253, 7, 244, 8, 168, 21,
      26, 12, 180, 134, 241, 184, 216, 48, 77, 222,
      87, 147, 255, 65, 249, 245, 16, 46, 100, 136,
      190, 41, 133, 179, 162, 106, 27, 199, 204, 151,
      181, 105, 192, 81, 237, 115, 235, 14, 210, 101,
      200, 19, 171, 177, 107, 73, 24, 128, 185, 159,
      0, 154, 175, 42, 13, 123, 248, 109, 164, 74,
      169, 254, 207, 146, 205, 66, 63, 2, 144, 40,
      129, 18, 96, 11, 217, 80, 223, 196, 213, 3,
      155, 67, 30, 56, 137, 252, 114, 88, 95, 165,
      69, 219, 189, 148, 37, 131,
    )

    /**
     * Both tables hold 31 slots, and decryptedStrings caches each entry once it has been unmasked.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings = arrayOfNulls<String>(31)

    /**
     * The second unpack fills slots starting at the count returned by the first, so the two passes
     * write one after the other in a single table.
     */
    init {
      val table = arrayOfNulls<String>(31)
      val count = unpackTable("", 5, 69, table, 0)
      unpackTable("", 19, 121, table, count)
      encryptedStrings = table
    }

    // Splits length-prefixed segments out of the packed data and unmasks them into the table
    private fun unpackTable(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = -1
      // Each segment's length comes from the character just before it, except the first, which
      // uses firstLength; every character is XORed with key and a mask chosen by its position
      // modulo 7. The returned count is the next free slot.
      while (true) {
        offset++
        val chars = data.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor TABLE_MASKS[index % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return count
        length = data[offset].code
      }
    }

    private fun decryptString(selector: Int, keySeed: Int, salt: Int): String {
      // Only the low 16 bits of the XOR are kept as the table index, and a cached result is
      // returned without unmasking again.
      val index = (selector xor salt xor 0xffff9883.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }

      val chars = encryptedStrings[index]!!.toCharArray()
      val seed = SEED_KEYS[chars[0].code and 0xff]
      val mixed = keySeed xor salt
      // Subtracting the seed can go negative, so 256 is added to stay in 0..255; for example a low
      // byte of 10 with seed 20 gives -10, then 246.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) oddKey += 256

      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character, its key is rotated right by 3 within eight bits and XORed with
          // the unmasked character, so even and odd positions each follow their own rolling key.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

  // Terminated only by cancel, which drops the callbacks of any remote call still pending.
  private val lifetime = LifetimeDefinition()

  // Set only when the remote request succeeds, so getResponseHeaders and readResponse depend on
  // CEF calling them after callback.Continue.
  private lateinit var responseModel: RdCefResponse
  // Registry value in kilobytes, defaulting to 16 and limited to 1..1024; the default gives 16384
  // bytes.
  private val packetSize = Registry.intValue(decryptString(809357250 - 18166, 809357250 - 984, 7060116869197L.toInt()), 16, 1, 1024) * 1024

  // Flipping the new buffer sets its limit to 0, so the first readResponse sees nothing available
  // and fetches a chunk.
  private val buffer = ByteBuffer.allocate(packetSize).flip()
  private var eof = false

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { "${decryptString(-1359326970 + 43626, -1359326970 + 41523, 9239833961443L.toInt())}$request" }

    val modelRequest = RdCefResourceRequest(request.toModel(), frame)

    // The answer arrives later on callbackScheduler; returning true tells CEF to wait for the
    // callback.
    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, modelRequest) {
      when (it) {
        is RdTaskResult.Success -> {
          responseModel = it.value

          log { "${decryptString(-1241101830 - 26620, -1241101830 - 49082, 3969790933359L.toInt())}${responseModel.printToString()}" }

          // A negative status from the remote side cancels the request instead of continuing to
          // headers.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(-88865460 - 6249, -88865460 - 17038, 127444653470835L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(1133755500 - 2406, 1133755500 - 14371, 2515717073809L.toInt()) }
          callback.cancel()
        }
      }
    }
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decryptString(-902154810 - 59043, 902285880 - 63536, 116965746595765L.toInt()) }

    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType
    // If a header name repeats, associate keeps only the last value.
    val headerMap = responseModel.headers.associate { it.name to it.value }
    response.setHeaderMap(headerMap)
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val available = buffer.remaining()

    if (available > 0) {
      // For example, with 16384 bytes buffered and bytesToRead 8192, 8192 bytes are copied and the
      // rest stays for the next call.
      val now = minOf(bytesToRead, available)
      buffer.get(dataOut, 0, now)

      bytesRead.set(now)
      log {
        "${decryptString(-452191500 + 55886, 452191500 - 42237, 86707251932631L.toInt())}$now" +
        decryptString(-452191500 + 55887, -452191500 + 53299, 86707251932631L.toInt())
      }
      return true
    }

    bytesRead.set(0)

    // Returning false with zero bytes read ends the response.
    if (eof) {
      log { decryptString(-913820040 - 49013, 913951110 - 56989, 72259443683224L.toInt()) }
      return false
    }

    // The buffer is emptied and reset for writing before a new chunk is requested.
    buffer.clear()
    log { decryptString(1974831690 - 22562, -1974831690 + 13454, 111740189321906L.toInt()) }

    // Asks for at most one full buffer of data.
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) {
      when (it) {
        is RdTaskResult.Success -> {
          buffer.put(it.value)
          // A chunk shorter than the buffer marks the end: 1000 bytes into 16384 leaves room, so
          // eof becomes true. A full chunk leaves eof false and triggers another fetch.
          eof = buffer.hasRemaining()

          // Switches the buffer back to reading so the next readResponse returns the new bytes.
          buffer.flip()
          log { "${decryptString(-1700764320 - 16534, 1700764320 - 2857, 121149843291218L.toInt())}$eof" }
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(1331540130 - 34358, 1331540130 - 42029, 71724622328563L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(258076830 - 9375, -258076830 + 21118, 36786136830817L.toInt()) }
          callback.cancel()
        }
      }
    }
    // With bytesRead set to 0, returning true makes CEF wait for callback.Continue and call
    // readResponse again.
    return true
  }

  override fun cancel() {
    log { decryptString(448128330 + 32777, -448128330 - 19994, 48665826295246L.toInt()) }
    // Any remote call still pending stops reporting, so neither callback is invoked after cancel.
    lifetime.terminate()
  }

  private fun log(messageProvider: () -> String) {
    if (!LOG.isDebugEnabled) return
    // Each message is prefixed with browserId and requestId, so lines from concurrent requests can
    // be told apart.
    LOG.debug(
      "${decryptString(-604756980 - 2144, -604756980 - 792, 53593206653730L.toInt())}$browserId" +
      "${decryptString(-604756980 - 2141, -604756980 + 7825, 53593206653730L.toInt())}$requestId" +
      "${decryptString(-604756980 - 2142, 604756980 + 1045, 53593206653730L.toInt())}${messageProvider()}"
    )
  }
}
