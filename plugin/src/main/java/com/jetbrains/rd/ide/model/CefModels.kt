package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/** A browser shown on a client whose page resources the host answers. */
class RdCefBrowser {
  val resourceRequest: RdCall<RdCefResourceRequest, RdCefResponse> = RdCall()
}

/** A frame of a browser page. */
class RdCefFrame

data class RdCefHeader(val name: String, val value: String)

/** A browser's request as it travels to the host. */
class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>, val postData: ByteArray?)

class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

/** The host's answer to a resource request; the body is read in chunks of at most the asked size. */
class RdCefResponse(
  val errorCode: Int,
  val status: Int,
  val statusText: String,
  val mimeType: String,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  val nextDataChunk: RdCall<Int, ByteArray> = RdCall()
}
