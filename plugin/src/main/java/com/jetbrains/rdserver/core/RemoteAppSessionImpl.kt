package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ServiceContainer
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** The session of a client connected to this host: its protocol and its own services (`client="remote"`). */
class RemoteAppSessionImpl(
  override val clientId: ClientId,
  override val isController: Boolean = true,
  val protocol: IProtocol = Protocol(clientId.value),
) : ServiceContainer("applicationService"), ClientAppSession {
  private val scope = CoroutineScope(SupervisorJob())

  override val isLocal: Boolean get() = false
  override val isGuest: Boolean get() = !isController

  override fun holds(registration: PluginDescriptors.Extension): Boolean = registration["client"] in CLIENT_KINDS

  override fun constructorArguments(): Array<Any> = arrayOf(this, scope)

  override fun dispose() {
    scope.cancel()
    super.dispose()
  }

  override fun toString(): String = "RemoteAppSession($clientId)"

  internal companion object {
    val CLIENT_KINDS = setOf("remote", "all")
  }
}
