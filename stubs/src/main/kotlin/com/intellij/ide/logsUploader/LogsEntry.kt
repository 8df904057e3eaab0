// Stand-in for the host IDE's named group of log folders.
package com.intellij.ide.logsUploader

import java.nio.file.Path

data class LogsEntry(val entryName: String, val files: List<Path>)
