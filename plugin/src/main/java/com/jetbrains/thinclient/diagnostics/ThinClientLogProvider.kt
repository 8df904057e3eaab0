/*
 * Gathers session log folders for the logs uploader and splits them into those belonging to the
 * current connection and all others. Session folders are found by name pattern in the log
 * directory or, if the log directory is itself a session folder, in its parent. Each folder's
 * sessions JSON fingerprints are compared with fingerprints fetched from the host through the
 * project's client model. If no host fingerprints arrive, only the folder that is the current log
 * directory counts as the connection's.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.getCodeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.bootstrap.clientModel
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.io.resolve
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

class ThinClientLogProvider : LogProvider {

  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    // A folder name must be the prefix, then one or more digits, a hyphen and exactly ten digits,
    // matched against the whole name.
    val regex = Regex("^" + PLUGIN_SYSTEM_PREFIX + """\d+-\d{10}$""")

    // When the log dir itself is a session folder, its parent holds all the session folders
    val logDir = PathManager.getLogDir()
    val sessionDir: Path?
    val logDirPath: Path
    if (regex.matches(logDir.name)) {
      sessionDir = logDir
      logDirPath = logDir.parent
    } else {
      sessionDir = null
      logDirPath = logDir
    }

    try {
      val connectionRawFps = if (project != null)
        runBlockingCancellable {
        // Returns null if the host does not answer within ten seconds, so the folders are then
        // grouped as if no fingerprints existed.
        withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
          project.clientModel.getCodeWithMeDiagnosticsModel().getFingerprints.startSuspending(Unit)
        } }
      else null

      val fingerprints = connectionRawFps?.fingerprints
      val matchingDirectories = mutableListOf<Path>()
      val otherDirectories = mutableListOf<Path>()
      logDirPath.toFile().listFiles()?.forEach { logFolder ->
        if (logFolder.isDirectory && logFolder.name.matches(regex)) {
          val sessionsJsonFile = logFolder.resolve(FingerprintJsonManager.SESSIONS_JSON)
          // A folder without a sessions file contributes no fingerprints, so it can only join the
          // connection group through the session-folder fallback below.
          val currentLogDirFps = if (sessionsJsonFile.exists()) FingerprintJsonManager().getFingerprints(sessionsJsonFile.toPath(), false) else emptyList()
          val matchesByFp = hasMatchingFp(currentLogDirFps, fingerprints)
          when {
            matchesByFp -> {
              matchingDirectories.add(logFolder.toPath())
            }
            // Only reached when no fingerprint matched, and only for a null host list, not an
            // empty one.
            fingerprints == null -> {
              if (logFolder.name == sessionDir?.name)
                matchingDirectories.add(logFolder.toPath())
              else
                otherDirectories.add(logFolder.toPath())
            }
            else -> {
              otherDirectories.add(logFolder.toPath())
            }
          }
        }
      } ?: return listOf(LogsEntry("", listOf(logDirPath)))
      val matchingFingerprintsEntry = LogsEntry("connection", matchingDirectories)
      val otherFingerprintsEntry = LogsEntry("other", otherDirectories)
      return listOf(matchingFingerprintsEntry, otherFingerprintsEntry)
    }
    catch (ex: Exception) {
      // Any failure, including a failed fingerprint request, is reported and yields no extra log
      // files.
      LOG.error("Failed to get additional log files", ex)
      return emptyList()
    }
  }

  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>, hostFingerprints: List<String>?) : Boolean {
    // A null or empty host list never matches, which sends callers to the session-folder check.
    if (hostFingerprints.isNullOrEmpty()) return false
    return clientFingerprints.any { hostFingerprints.contains(it.fingerprint) }
  }

  companion object {
    /**
     * Seconds to wait for the host's fingerprints.
     */
    const val GET_FINGERPRINTS_TIMEOUT: Int = 10
  }
}
