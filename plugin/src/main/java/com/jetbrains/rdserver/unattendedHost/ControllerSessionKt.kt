@file:JvmName("ControllerSessionKt")
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager

/** The session of the client that controls this unattended host, while one is connected. */
@Suppress("UnusedReceiverParameter")
val Application.controllerSessionOrNull: ClientAppSession?
  get() = ClientSessionsManager.getAppSessions(ClientKind.CONTROLLER).firstOrNull { it.isRemote }

val Application.controllerSession: ClientAppSession
  get() = controllerSessionOrNull ?: throw IllegalStateException("No controlling client is connected")
