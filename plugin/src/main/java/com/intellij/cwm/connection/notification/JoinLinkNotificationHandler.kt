package com.intellij.cwm.connection.notification

import com.intellij.cwm.transport.http.TransportClient
import com.jetbrains.codeWithMe.b.m
import com.jetbrains.codeWithMe.protocol.Transport

/** Reports the guests who join and leave through a join link to the session server, through [client]. */
class JoinLinkNotificationHandler(private val client: TransportClient) {
  fun onGuestConnected(transport: String, clientAnonymizedInstallId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
    client.connect(Transport.valueOf(transport), clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
  }

  fun onGuestDisconnected(transport: String, connectionTimeMs: Long, disconnectReason: String, clientAnonymizedInstallId: String,
                          disconnectedClientMoniker: String?, disconnectedUserSubject: String?) {
    client.disconnect(Transport.valueOf(transport), connectionTimeMs, disconnectReason, clientAnonymizedInstallId,
                      disconnectedClientMoniker, disconnectedUserSubject)
  }
}

/** The name a peer goes by: the common name (`CN`) of its user's subject. */
fun getClientMoniker(subject: m): String? =
  subject.R()?.split(',')?.map { it.trim() }?.firstOrNull { it.startsWith("CN=") }?.removePrefix("CN=")
