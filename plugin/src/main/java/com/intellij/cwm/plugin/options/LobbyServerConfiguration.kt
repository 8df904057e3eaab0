package com.intellij.cwm.plugin.options

/** Which lobby server sessions go through, as the settings give it. */
sealed class LobbyServerConfiguration {
  object Disabled : LobbyServerConfiguration()
  object Loading : LobbyServerConfiguration()
  class Enterprise : LobbyServerConfiguration()

  /** A public lobby server at [url]. */
  class Public(val url: ServerUrl) : LobbyServerConfiguration()

  /** A lobby server's address, and whether the user may change it. */
  data class ServerUrl(val serverURL: String, val isEditable: Boolean)
}
