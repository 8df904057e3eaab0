package com.intellij.cwm.plugin.options

import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/** The application's session settings: the lobby server, from the registry's `cwm.lobby.url`, else the default. */
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(
    LobbyServerConfiguration.Public(LobbyServerConfiguration.ServerUrl(Registry.stringValue("cwm.lobby.url").ifEmpty { DEFAULT_LOBBY_URL }, true)))

  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  /** Sets the lobby server's address (the registry's `cwm.lobby.url`). */
  fun setLobbyUrlToPropertiesComponent(url: URL) {
    System.setProperty("cwm.lobby.url", url.toString())
    config.value = LobbyServerConfiguration.Public(LobbyServerConfiguration.ServerUrl(url.toString(), true))
  }

  companion object {
    /** The address that stands for "no lobby server chosen"; it never resolves. */
    const val DEFAULT_LOBBY_URL: String = "https://lobby.invalid/"
  }
}
