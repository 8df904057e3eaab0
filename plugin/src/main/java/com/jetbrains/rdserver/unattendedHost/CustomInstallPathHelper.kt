package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.diagnostic.logger
import java.nio.file.Files
import java.nio.file.Path

/** Warns when the host runs from an install folder that does not exist (a moved or half-removed install). */
internal object CustomInstallPathHelper {
  private val LOG = logger<CustomInstallPathHelper>()

  fun checkPath() {
    val home = System.getProperty("idea.home.path") ?: return
    if (!Files.isDirectory(Path.of(home))) {
      LOG.warn("The install folder $home does not exist")
    }
  }
}
