package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service

/** What the client of one project session may do: the controlling client may write files, others once allowed. */
class ClientPermissionManager(val session: ClientProjectSession) {
  @Volatile
  var isFileWriteAccessGranted: Boolean = false

  fun hasFileWriteAccess(): Boolean = session.isController || isFileWriteAccessGranted

  companion object {
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = session.service()
  }
}
