package com.intellij.cwm.connection.lifecycle

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

/** Counts of a project's guests for the usage statistics. */
@Service(Service.Level.PROJECT)
class GuestStatisticsService(private val project: Project) {
  val guestsCount: Int get() = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}
