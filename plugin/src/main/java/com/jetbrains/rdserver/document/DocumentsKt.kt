@file:JvmName("DocumentsKt")
package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rdserver.requests.getEngine
import java.util.concurrent.ConcurrentHashMap

/** The documents that one client has open on the host (a `client="remote"` service). */
class BackendDocumentsHost(val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<RdDocumentId, PatchEngineDocumentSynchronizer>()

  fun bind(id: RdDocumentId, document: Document): PatchEngineDocumentSynchronizer =
    PatchEngineDocumentSynchronizer(document, session.getEngine()).also { synchronizers[id] = it }

  fun getSynchronizer(id: RdDocumentId): PatchEngineDocumentSynchronizer? = synchronizers[id]

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentsHost = session.service()
  }
}

/** The synchronizer of this document for [session]'s client, if the client has it open. */
fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): PatchEngineDocumentSynchronizer? =
  BackendDocumentsHost.getInstance(session).getSynchronizer(this)
