// Stand-in for the host IDE's Kotlin helpers over client sessions.
@file:JvmName("ClientSessionsKt")
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

/** Runs [action] for each application session of [kind], as that session's client. */
@Suppress("UnusedReceiverParameter")
fun Application.forEachSession(kind: ClientKind, action: (ClientAppSession) -> Unit) {
  for (session in ClientSessionsManager.getAppSessions(kind)) {
    ClientId.withClientId(session.clientId) { action(session) }
  }
}
