// Stand-in for the host IDE's per-client editors: which client an editor was opened for.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.util.Key

class ClientEditorManager {
  companion object {
    @JvmField val CLIENT_ID: Key<ClientId> = Key.create("ClientEditorManager.clientId")

    @JvmStatic
    fun getClientId(editor: Editor): ClientId? = editor.getUserData(CLIENT_ID)
  }
}
