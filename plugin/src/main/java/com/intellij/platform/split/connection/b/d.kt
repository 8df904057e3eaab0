package com.intellij.platform.split.connection.b

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.net.URI

/** The client's connection registry. */
class d {
  /** The one registry of the client: the host it connects to, its background scope and two switches. */
  class b private constructor() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Volatile var target: URI? = null
      private set

    /** Set while the link that started the connection is still the current one. */
    @Volatile var sameLink: Boolean = true
      private set

    /** Set while connection attempts go on. */
    @Volatile var connecting: Boolean = false
      private set

    fun y(uri: URI) {
      target = uri
    }

    fun y(): CoroutineScope = scope

    fun y(value: Boolean) {
      sameLink = value
    }

    fun b(value: Boolean) {
      connecting = value
    }

    companion object {
      private val instance = b()

      fun y(): b = instance
    }
  }
}
