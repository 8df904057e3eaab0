// Stand-in for the host IDE's request, sent on the message bus, that the settings dialog reread a page's state.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.util.messages.Topic

interface ExternalUpdateRequest {
  fun requestUpdate(configurable: Configurable)

  companion object {
    @JvmField val TOPIC: Topic<ExternalUpdateRequest> = Topic("settings update request", ExternalUpdateRequest::class.java)
  }
}
