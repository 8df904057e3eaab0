// Stand-in for the host IDE's client identity: which client (the local user or a remote one) the current code
// works for, kept per thread and carried into coroutines.
package com.intellij.codeWithMe

import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  override fun toString(): String = value

  companion object {
    private val holder = ThreadLocal<ClientId?>()

    @JvmStatic
    val localId: ClientId = ClientId("Host")

    @JvmStatic
    val currentOrNull: ClientId? get() = holder.get()

    @JvmStatic
    val current: ClientId get() = currentOrNull ?: localId

    @JvmStatic
    val isCurrentlyUnderLocalId: Boolean get() = current == localId

    /** Runs [action] as [clientId], then restores the previous identity. */
    @JvmStatic
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val previous = holder.get()
      holder.set(clientId)
      try {
        return action()
      }
      finally {
        holder.set(previous)
      }
    }

    @JvmStatic
    fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T = withClientId(clientId, action)

    /** The current identity as a coroutine context element. */
    @JvmStatic
    fun coroutineContext(): CoroutineContext = current.asContextElement()

    internal fun threadLocal(): ThreadLocal<ClientId?> = holder
  }
}
