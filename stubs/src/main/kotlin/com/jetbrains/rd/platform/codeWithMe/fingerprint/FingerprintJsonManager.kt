// Stand-in for the host IDE's store of session fingerprints: a JSON list in the log folder.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Path

class FingerprintJsonManager {
  private val serializer = ListSerializer(Fingerprint.serializer())

  /** The fingerprints stored in [file]; a file that can't be read gives none, unless [strict]. */
  fun getFingerprints(file: Path, strict: Boolean): List<Fingerprint> =
    try {
      Json.decodeFromString(serializer, Files.readString(file))
    }
    catch (e: Exception) {
      if (strict) throw e else emptyList()
    }

  fun writeSessionFingerprint(fingerprint: Fingerprint) {
    val file = PathManager.getLogDir().resolve(SESSIONS_JSON)
    val known = if (Files.exists(file)) getFingerprints(file, false) else emptyList()
    if (known.any { it.fingerprint == fingerprint.fingerprint }) return
    Files.createDirectories(file.parent)
    Files.writeString(file, Json.encodeToString(serializer, known + fingerprint))
  }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
