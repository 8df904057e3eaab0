/*
 * Serves CEF resource requests by forwarding them through a java.net URLConnection and handing the
 * reply back to the browser. processRequest opens the connection, copies the request headers and,
 * for HTTP, sets the method, turns off redirects and writes any post body. CEF then calls
 * getResponseHeaders for status, MIME type and length, and readResponse repeatedly for body
 * chunks, while cancel closes the stream. All of these share the single connection field, so
 * processRequest must run first. Log texts come from a companion string table that is decoded on
 * demand and cached.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

class BackendDefaultCefResourceHandler : CefResourceHandler {

  /**
   * Set by processRequest and read by every later callback; lateinit, so reading it before it is
   * assigned throws.
   */
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.getURL()).openConnection()

      // getHeaderMap fills the supplied map, which holds one value per header name.
      for ((key, value) in HashMap<String, String>().also { request.getHeaderMap(it) }) {
        connection.setRequestProperty(key, value)
      }

      val httpConnection = connection as? HttpURLConnection
      if (httpConnection != null) {
        // With redirects off, a 3xx status and its headers reach CEF as they are, instead of the
        // target's response.
        httpConnection.setInstanceFollowRedirects(false)
        httpConnection.setRequestMethod(request.getMethod())
        // The body is written only when the request carries post data; setDoOutput must come
        // before getOutputStream.
        val postData = request.getPostData().asByteArray()
        if (postData != null) {
          httpConnection.setDoOutput(true)
          httpConnection.getOutputStream().buffered().use {
            it.write(postData)
          }
        }
      }
    } catch (e: IOException) {
      LOG.debug(decrypt(800136079, -800149996, -800136853) + request.getURL(), e)
      // Returning false without calling Continue tells CEF this handler did not take the request.
      return false
    }

    // Continue lets CEF go on to getResponseHeaders.
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    for ((name, values) in connection.headerFields) {
      // The null-keyed entry is skipped; several values join with ", ", so ["a", "b"] becomes "a,
      // b".
      if (name != null) response.setHeaderByName(name, values.joinToString(), true)
    }

    response.setStatus(when (val httpConnection = connection) {
                         is HttpURLConnection ->
                           try {
                             // Reading responseCode sends the request if that has not happened
                             // yet, so an I/O failure can first appear here and yields status -1.
                             httpConnection.responseCode
                           }
                           catch (e: IOException) {
                             LOG.debug(decrypt(128581115, -128559599, -128579822), e)
                             -1
                           }
                         //non-http connections either return 200 or error
                         else -> HttpURLConnection.HTTP_OK
                       })
    // Keeps only the part before ';': "text/html; charset=UTF-8" becomes "text/html", and a null
    // content type stays null.
    response.setMimeType(connection.contentType?.run { indexOf(';').let { if (it < 0) this else substring(0, it) } })

    // URLConnection reports -1 when the length is unknown.
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val count: Int = try {
      // Fills at most bytesToRead bytes; read gives -1 at end of stream, and the catch also maps
      // errors to -1.
      connection.getInputStream().read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug(decrypt(115646234, -115655555, -115644952), e)
      -1
    }

    // Only a positive count sets bytesRead; zero or -1 returns false, which ends the response.
    if (count > 0) {
      bytesRead.set(count)
      return true
    }

    return false
  }

  override fun cancel() {
    // cancel can arrive before processRequest has assigned the connection.
    if (!this::connection.isInitialized) return
    try {
      connection.inputStream.close()
    }
    catch (ex: IOException) {
      //NOP
    }
  }

  private companion object {
    private val LOG = Logger.getInstance(BackendDefaultCefResourceHandler::class.java)

    // per-position masks applied while unpacking the string table
    private val CHUNK_MASK = intArrayOf(61, 29, 121, 114, 4, 23, 60)

    // per-string key offset, selected by the first character of the packed string
    private val KEY_SHIFTS = intArrayOf(
      89, 172, 220, 193, 30, 69, 160, 215, 185, 87,
      80, 92, 111, 36, 52, 71, 237, 138, 96, 49,
      10, 143, 137, 73, 150, 103, 78, 152, 14, 99,
      106, 38, 159, 199, 28, 50, 12, 222, 117, 13,
      110, 123, 188, 245, 91, 18, 158, 156, 23, 218,
      29, 155, 26, 169, 141, 51, 145, 22, 81, 196,
      65, 34, 208, 11, 221, 54, 206, 243, 35, 94,
      108, 149, 161, 154, 182, 173, 201, 246, 122, 135,
      32, 226, 58, 239, 166, 144, 20, 83, 116, 93,
      56, 100, 130, 63, 179, 157, 21, 95, 57, 250,
      167, 66, 46, 236, 88, 251, 207, 192, 44, 191,
      210, 203, 183, 68, 27, 0, 151, 16, 53, 45,
      202, 205, 174, 177, 9, 82, 147, 175, 77, 133,
      119, 249, 241, 43, 148, 42, 129, 180, 219, 211,
      235, 238, 176, 55, 146, 72, 186, 252, 170, 230,
      212, 171, 47, 142, 184, 86, 224, 62, 244, 2,
      248, 234, 140, 125, 131, 112, 162, 231, 39, 227,
      200, 168, 136, 76, 8, 85, 67, 115, 24, 102,
      7, 120, 1, 164, 225, 98, 97, 48, 40, 165,
      105, 233, 70, 31, 216, 197, 4, 126, 59, 107,
      204, 187, 213, 60, 118, 242, 90, 132, 124, 109,
      178, 214, 19, 139, 181, 113, 128, 163, 253, 74,
      209, 190, 101, 79, 254, 134, 104, 25, 84, 255,
      5, 6, 114, 153, 127, 41, 3, 17, 229, 64,
      195, 61, 121, 15, 247, 75, 189, 33, 223, 217,
      232, 194, 198, 37, 240, 228
    )

    /**
     * Built once, when the companion object is initialised.
     */
    private val ENCRYPTED_STRINGS: Array<String?> = unpackStrings()

    /**
     * Cache slots match the table indexes one to one.
     */
    private val DECRYPTED_STRINGS = arrayOfNulls<String>(17)

    // Each segment holds length-prefixed chunks, masked with the segment key.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(17)
      var count = 0
      for ((data, key, firstLength) in listOf(Triple("", 39, 7), Triple("", 25, 8))) {
        var length = firstLength
        var start = 0
        while (true) {
          // The first chunk of a segment has the given length; each later chunk is preceded by one
          // char whose code is its length, so a first chunk of 7 covers 0..6 and the char at 7
          // gives the next length.
          val chars = data.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (key xor CHUNK_MASK[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= data.length) break
          length = data[start].code
          start++
        }
      }
      return strings
    }

    // Resolves and caches a string of the table; both running keys are fed back with the decoded characters.
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // Keeps the low 16 bits of id xor key xor a fixed constant as the table index.
      val index = (id xor key xor 0xfffffae2.toInt()) and 0xffff
      DECRYPTED_STRINGS[index]?.let { return it }
      val chars = ENCRYPTED_STRINGS[index]!!.toCharArray()
      // The low byte of the first stored char selects the shift.
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor key
      // Wraps into 0..255, so 10 - 30 = -20 becomes 236.
      var evenKey = ((mixed and 0xff) - shift).let { if (it < 0) it + 256 else it }
      var oddKey = (((mixed and 0xffff) ushr 8) - shift).let { if (it < 0) it + 256 else it }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the char just decoded, so each char
          // depends on all earlier chars of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same index return the same instance.
      return String(chars).intern().also { DECRYPTED_STRINGS[index] = it }
    }
  }
}
