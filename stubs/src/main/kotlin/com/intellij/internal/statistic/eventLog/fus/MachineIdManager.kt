// Stand-in for the host IDE's machine id of usage statistics: an anonymized hash of the host name and the purpose.
package com.intellij.internal.statistic.eventLog.fus

import java.net.InetAddress
import java.security.MessageDigest
import java.util.Base64

object MachineIdManager {
  fun getAnonymizedMachineId(purpose: String): String? {
    val name = runCatching { InetAddress.getLocalHost().hostName }.getOrNull() ?: return null
    val digest = MessageDigest.getInstance("SHA-256").digest("$name|$purpose".toByteArray())
    return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
  }
}
