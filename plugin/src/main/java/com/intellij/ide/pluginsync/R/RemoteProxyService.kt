package com.intellij.ide.pluginsync.R

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Key
import java.util.concurrent.ConcurrentHashMap

/** The licensing of each connected host's session, by session id. */
@Service
class RemoteProxyService {
  private val sessions = ConcurrentHashMap<String, RuntimeFlags>()

  /** The session's licensing, made by [factory] when the session has none yet. */
  fun connect(sessionId: String, factory: (String) -> RuntimeFlags): RuntimeFlags = sessions.computeIfAbsent(sessionId, factory)

  fun disconnect(sessionId: String) {
    sessions.remove(sessionId)
  }

  companion object {
    /** The application's user data that holds the id of the session being licensed. */
    @JvmField
    val SESSION_ID_KEY: Key<String> = Key.create("remote.proxy.session.id")

    @JvmStatic
    fun getInstance(): RemoteProxyService = service()
  }
}
