@file:JvmName("ProtocolKt")
package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution

/** The protocol to a remote client; a session without one (the local user's) has none to give. */
val ClientAppSession.protocol: IProtocol
  get() = (this as? RemoteAppSessionImpl)?.protocol ?: throw IllegalStateException("The session of $clientId has no protocol")

/** The protocol model of the project that a remote client's project session works on. */
val ClientProjectSession.protocolModel: Solution
  get() = (this as? RemoteProjectSessionImpl)?.solution ?: throw IllegalStateException("The session of $clientId has no protocol model")
