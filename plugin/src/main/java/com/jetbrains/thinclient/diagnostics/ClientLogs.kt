package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.isRegularFile

/** Name prefix of a client session's log folder; a session folder is named `<prefix><pid>-<seconds>`. */
const val PLUGIN_SYSTEM_PREFIX: String = "client-"

/**
 * Zips the client's logs: the log folder's files and, when [collectClientLogs] is set, the session folders that
 * [ThinClientLogProvider] finds for [project].
 */
suspend fun collectLogsFromClient(project: Project?, collectClientLogs: Boolean): File {
  val logDir = PathManager.getLogDir()
  val zip = Files.createTempFile("client-logs-", ".zip").toFile()
  val folders = if (collectClientLogs) ThinClientLogProvider().getAdditionalLogFiles(project).flatMap { it.files } else emptyList()
  ZipOutputStream(zip.outputStream()).use { out ->
    fun add(file: Path, base: Path) {
      out.putNextEntry(ZipEntry(base.relativize(file).toString().replace(File.separatorChar, '/')))
      Files.copy(file, out)
      out.closeEntry()
    }
    if (Files.isDirectory(logDir)) Files.list(logDir).use { files -> files.filter { it.isRegularFile() }.forEach { add(it, logDir) } }
    for (folder in folders) {
      Files.walk(folder).use { files -> files.filter { it.isRegularFile() }.forEach { add(it, folder.parent) } }
    }
  }
  return zip
}
