package com.jetbrains.thinclient.bootstrap

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol

/** The protocol to the host of a project that the client shows; the connection registers it as a project service. */
val Project.clientModel: IProtocol
  get() = getService(IProtocol::class.java) ?: throw IllegalStateException("Project ${getName()} is not connected to a host")
