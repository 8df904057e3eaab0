@file:JvmName("VfsKt")
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId

/** The id under which [session]'s client knows this file. */
fun VirtualFile.bind(session: ClientAppSession): RdFileId? = RdFileId(url)
