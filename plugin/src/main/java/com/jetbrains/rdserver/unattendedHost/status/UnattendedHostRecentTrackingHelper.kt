package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/**
 * Tells outside watchers which projects the host has open: each folder named by the `unattended.recent.tracking`
 * property (folders split by the path separator) gets one `<project>.status` file per open project, renewed while
 * the project stays open.
 */
internal object UnattendedHostRecentTrackingHelper {
  const val PERIOD_MS: Long = 60_000

  fun getRecentTrackingDatas(): List<Path>? =
    System.getProperty("unattended.recent.tracking")
      ?.split(File.pathSeparator)?.filter { it.isNotBlank() }?.map { Path.of(it) }?.takeIf { it.isNotEmpty() }

  suspend fun projectRecentTrackingLoop(project: Project) {
    while (!project.isDisposed()) {
      for (folder in getRecentTrackingDatas() ?: return) {
        Files.createDirectories(folder)
        Files.writeString(folder.resolve(project.getName() + ".status"),
                          "${project.getBasePath()}\t${System.currentTimeMillis()}\n")
      }
      delay(PERIOD_MS)
    }
  }
}
