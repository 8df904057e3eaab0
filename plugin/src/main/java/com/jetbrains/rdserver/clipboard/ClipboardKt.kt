@file:JvmName("ClipboardKt")
package com.jetbrains.rdserver.clipboard

import java.io.File

/** The address under which the host reaches a file of the client's file system: the file's URI on the client. */
fun toRemoteFileAddress(path: String): String = File(path).toURI().toString()
