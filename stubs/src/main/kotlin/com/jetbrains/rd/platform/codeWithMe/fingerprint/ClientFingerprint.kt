// Stand-in for the host IDE's client-side fingerprint: a digest of the host address and the session token.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.net.URI
import java.security.MessageDigest

object ClientFingerprint {
  @JvmStatic
  fun from(serverUri: URI, token: String): Fingerprint {
    val digest = MessageDigest.getInstance("SHA-256").digest("${serverUri.host}:${serverUri.port}:$token".toByteArray())
    return Fingerprint(digest.joinToString("") { "%02x".format(it) })
  }
}
