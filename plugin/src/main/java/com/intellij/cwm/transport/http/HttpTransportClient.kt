/*
 * Sends a remote client's lifecycle events, RPC calls, data fetches, reconnects and token
 * exchanges to a server over HTTP. Each operation builds a protocol message, wraps it in an
 * HttpRequest bound to the configured URI, and sends it through the inherited execute. The
 * response is decoded with ResponseDecoder. Connect and disconnect first send a detailed event; on
 * IOException they send a reduced notification, and they log and swallow other failures. Messages
 * for logs and config checks come from a companion that unpacks encoded strings when the class
 * loads and decodes each one on first use.
 */
package com.intellij.cwm.transport.http

import com.intellij.cwm.transport.http.requests.ConnectNotificationRequest
import com.intellij.cwm.transport.http.requests.ConnectRequest
import com.intellij.cwm.transport.http.requests.DataHttpRequest
import com.intellij.cwm.transport.http.requests.DisconnectNotificationRequest
import com.intellij.cwm.transport.http.requests.DisconnectRequest
import com.intellij.cwm.transport.http.requests.HttpRequest
import com.intellij.cwm.transport.http.requests.ReconnectHttpRequest
import com.intellij.cwm.transport.http.requests.RpcHttpRequest
import com.intellij.cwm.transport.http.requests.TokenExchangeHttpRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.protocol.ClientConnectedEvent
import com.jetbrains.codeWithMe.protocol.ClientDisconnectedEvent
import com.jetbrains.codeWithMe.protocol.ConnectedNotification
import com.jetbrains.codeWithMe.protocol.DataRequest
import com.jetbrains.codeWithMe.protocol.DataResponse
import com.jetbrains.codeWithMe.protocol.DisconnectedNotification
import com.jetbrains.codeWithMe.protocol.IdentityValue
import com.jetbrains.codeWithMe.protocol.ReconnectRequest
import com.jetbrains.codeWithMe.protocol.ResponseDecoder
import com.jetbrains.codeWithMe.protocol.RpcRequest
import com.jetbrains.codeWithMe.protocol.RpcResponse
import com.jetbrains.codeWithMe.protocol.TokenExchangeResponse
import com.jetbrains.codeWithMe.protocol.Transport
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException

class HttpTransportClient(private val config: ClientConfig) : AbstractRpcClient(config), TransportClient {
  companion object {
    /**
     * Both arrays have 17 slots and share the same indexing: init fills encodedStrings in order,
     * and decodeString fills decodedStrings lazily as a cache.
     */
    private val encodedStrings = arrayOfNulls<String>(17)
    private val decodedStrings = arrayOfNulls<String>(17)

    // Per-position XOR mask applied when unpacking the encoded string blobs
    private val BLOB_MASK = intArrayOf(89, 52, 54, 70, 69, 84, 104)

    // Key offsets selected by the first character of an encoded string
    private val KEY_TABLE = intArrayOf(
      138, 162, 108, 209, 38, 142, 200, 170, 77, 156,
      160, 181, 184, 45, 71, 145, 37, 44, 241, 50,
      226, 48, 201, 171, 29, 76, 73, 113, 112, 89,
      93, 49, 123, 197, 11, 78, 26, 185, 251, 166,
      56, 128, 134, 57, 190, 80, 17, 147, 59, 64,
      47, 225, 232, 21, 126, 243, 169, 62, 139, 12,
      6, 63, 168, 214, 117, 220, 69, 125, 178, 143,
      151, 224, 237, 218, 95, 119, 215, 85, 94, 35,
      129, 253, 223, 227, 34, 244, 43, 165, 39, 202,
      101, 97, 66, 235, 159, 242, 4, 33, 219, 136,
      230, 192, 61, 9, 104, 187, 189, 146, 221, 118,
      30, 130, 24, 186, 53, 90, 110, 154, 252, 247,
      67, 65, 183, 205, 75, 10, 204, 133, 175, 79,
      161, 158, 52, 22, 55, 236, 105, 81, 174, 182,
      91, 70, 19, 173, 137, 208, 231, 245, 115, 98,
      131, 7, 144, 83, 42, 217, 51, 132, 155, 106,
      149, 1, 198, 254, 58, 176, 41, 15, 188, 31,
      60, 157, 116, 191, 240, 206, 14, 122, 107, 0,
      109, 163, 140, 120, 102, 3, 255, 127, 229, 2,
      88, 213, 177, 124, 193, 114, 199, 13, 135, 36,
      152, 195, 248, 103, 216, 239, 84, 211, 238, 5,
      54, 18, 212, 141, 207, 111, 20, 150, 72, 25,
      28, 86, 92, 100, 194, 233, 234, 27, 222, 153,
      121, 180, 246, 87, 196, 148, 164, 16, 250, 99,
      228, 249, 82, 210, 23, 68, 96, 32, 74, 203,
      167, 8, 40, 179, 172, 46,
    )

    init {
      var count = 0
      // Each blob is a sequence of entries, every entry preceded by its length character
      for ((blob, firstLength, blobKey) in listOf(Triple("", 13, 87), Triple("", 54, 70))) {
        var chunkLength = firstLength
        var position = -1
        while (true) {
          // Skips the length character that precedes each entry; for the first entry this moves
          // position from -1 to 0, since that entry's length is given separately as firstLength.
          position++
          val chars = blob.substring(position, position + chunkLength).toCharArray()
          var i = 0
          do {
            // Each character is XORed with the blob key combined with a mask byte chosen by its
            // offset inside the entry, so the mask pattern restarts at every entry and repeats
            // every 7 characters.
            chars[i] = (chars[i].code xor (blobKey xor BLOB_MASK[i % 7])).toChar()
            i++
          }
          while (i < chars.size)
          encodedStrings[count++] = String(chars).intern()
          position += chunkLength
          if (position >= blob.length) break
          // The character right after an entry gives the next entry's length as its code value,
          // and the loop ends once position passes the blob's end.
          chunkLength = blob[position].code
        }
      }
    }

    // Strings are kept encoded and decoded on first use
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of id, seed and a fixed constant XORed together; callers must
      // pass values that land inside the 17 slots.
      val index = (id xor seed xor 0xffffa1fd.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first encoded character picks a table offset, which both starting keys subtract.
        val tableKey = KEY_TABLE[chars[0].code and 0xff]
        val mixedKey = key xor seed
        // Subtraction wraps into the 0..255 range, e.g. a low byte of 10 with a table offset of 20
        // gives -10, corrected to 246.
        var evenKey = (mixedKey and 0xff) - tableKey
        if (evenKey < 0) evenKey += 256
        // The odd-position key starts from the second-lowest byte of the mixed key instead of the
        // lowest.
        var oddKey = ((mixedKey and 0xffff) ushr 8) - tableKey
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs in the character just decoded, so each
            // even character depends on all earlier even ones; e.g. a key of 1 becomes 32 before
            // the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Once a slot is cached, later calls with the same index return it without decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * A new URI is parsed from config.url on every access, so a malformed URL fails each request
   * with URISyntaxException.
   */
  override val uri: URI
    @Throws(URISyntaxException::class)
    get() {
      return URI(config.url)
    }

  override fun connect(
    transport: Transport,
    connectionClientId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?,
  ) {
    // Fails with IllegalArgumentException when the config cannot resume; the message lambda runs
    // only on failure, so the string is decoded only then.
    require(config is ResumableClientConfig) {
      decodeString(944097210 - 18500, 944097210 - 30033, 124608942104200L.toInt())
    }
    try {
      val request = ClientConnectedEvent(config.clientId,
                                         config.clientVersion,
                                         transport,
                                         connectionClientId,
                                         connectedClientMoniker?.let { IdentityValue(it) },
                                         connectedUserSubject?.let { IdentityValue(it) })
      // Any IOException here, including one raised while sending, leads to the simpler
      // notification below.
      executeRequest<EmptyResponse>(ConnectRequest(uri, request))
    }
    catch (e: IOException) {
      AbstractRpcClient.logger.info(decodeString(944097210 - 18505, -944097210 + 29979, 124608942104200L.toInt()), e)
      // Fall back to the notification request without client details
      val fallbackRequest = ConnectNotificationRequest(uri, ConnectedNotification(transport, connectionClientId))
      // The fallback calls execute directly, so a 404 is not mapped to TransportException, and any
      // failure here propagates out of connect, because the sibling catch does not cover code
      // inside a catch block.
      execute(fallbackRequest.endpoint.baseUrl, fallbackRequest.path, fallbackRequest.method, fallbackRequest.body,
              fallbackRequest.headers, ResponseDecoder.create()::decode, EmptyResponse::class, fallbackRequest.timeout)
    }
    catch (e: Throwable) {
      // Every other failure is logged as a warning and swallowed, so connect returns normally.
      AbstractRpcClient.logger.warn(decodeString(944097210 - 18506, 944097210 - 38137, 124608942104200L.toInt()), e)
    }
  }

  override fun disconnect(
    transport: Transport,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?,
  ) {
    require(config is ResumableClientConfig) {
      decodeString(1641913890 + 1883, -1641913890 - 4844, 34512715252873L.toInt())
    }
    try {
      val request = ClientDisconnectedEvent(config.clientId,
        config.clientVersion,
        transport,
        connectionTimeMs,
        disconnectReason,
        connectionClientId,
        disconnectedClientMoniker?.let { IdentityValue(it) },
        disconnectedUserSubject?.let { IdentityValue(it) })
      // On IOException the fallback keeps transport, timing, reason and connection id but drops
      // client id, version, moniker and subject.
      executeRequest<EmptyResponse>(DisconnectRequest(uri, request))
    }
    catch (e: IOException) {
      AbstractRpcClient.logger.info(decodeString(1641913890 + 1884, 1641913890 + 21751, 34512715252873L.toInt()), e)
      // Fall back to the notification request without client details
      val fallbackRequest = DisconnectNotificationRequest(uri, DisconnectedNotification(transport, connectionTimeMs,
                                                                                        disconnectReason,
                                                                                        connectionClientId))
      // As in connect, an exception from this fallback escapes disconnect.
      execute(fallbackRequest.endpoint.baseUrl, fallbackRequest.path, fallbackRequest.method, fallbackRequest.body,
              fallbackRequest.headers, ResponseDecoder.create()::decode, EmptyResponse::class, fallbackRequest.timeout)
    }
    catch (e: Throwable) {
      // Non-IO failures are logged and swallowed, so disconnect still returns normally.
      AbstractRpcClient.logger.warn(decodeString(1641913890 + 1885, -1641913890 + 4648, 34512715252873L.toInt()), e)
    }
  }

  /**
   * No fallback: failures propagate, with a 404 reported as TransportException.
   */
  override fun sendRequest(request: RpcRequest): RpcResponse {
    return executeRequest(RpcHttpRequest(uri, request))
  }

  override fun fetchData(request: DataRequest): DataResponse {
    return executeRequest(DataHttpRequest(uri, request))
  }

  override fun reconnect() {
    require(config is ResumableClientConfig) {
      decodeString(2082571230 - 12973, -2082571230 + 16028, 35530181898437L.toInt())
    }
    val request = ReconnectRequest(config.clientId, config.clientVersion)
    // The body is decoded as EmptyResponse and discarded; errors propagate to the caller.
    executeRequest<EmptyResponse>(ReconnectHttpRequest(uri, request))
  }

  override fun exchangeToken(oneTimeToken: String): TokenExchangeResponse {
    require(config is TokenExchangeClientConfig) {
      decodeString(-1990429020 - 9930, -1990429020 - 24573, 19385177861672L.toInt())
    }
    val request = TokenExchangeHttpRequest(uri, oneTimeToken)
    // Calls execute directly, not through executeRequest, so a 404 stays an
    // ErrorHttpResponseException; first takes the decoded body from the returned pair.
    return execute(request.endpoint.baseUrl, request.path, request.method, request.body, request.headers,
                   ResponseDecoder.create()::decode, TokenExchangeResponse::class, request.timeout).first
  }

  /**
   * Reified so that TResp::class can be handed to execute as the type to decode the response into.
   */
  private inline fun <reified TResp : Any> executeRequest(request: HttpRequest): TResp {
    try {
      return execute(request.endpoint.baseUrl, request.path, request.method, request.body, request.headers,
                     ResponseDecoder.create()::decode, TResp::class, request.timeout).first
    }
    catch (e: ErrorHttpResponseException) {
      // A 404 becomes TransportException carrying the presentable message, with the original kept
      // as cause; any other status is rethrown unchanged.
      if (e.responseCode == HttpURLConnection.HTTP_NOT_FOUND) throw TransportException(e.presentableMessage, e)
      throw e
    }
  }
}
