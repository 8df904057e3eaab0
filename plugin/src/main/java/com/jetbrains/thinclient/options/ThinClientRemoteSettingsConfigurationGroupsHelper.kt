package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdserver.core.protocol

/** The host's settings pages as the client shows them: the pages of the host's settings session for a project. */
internal class ThinClientRemoteSettingsConfigurationGroupsHelper(private val session: ClientAppSession) {
  /** The page [id] of the settings session of [project] (of the IDE when null), or null when the host has none. */
  fun getConfigurableFromId(project: Project?, id: String): Configurable? {
    val key = RemoteSettingsSessionKey(project?.rdProjectId)
    val settingsSession = session.protocol.remoteSettingsModel.remoteSettingsSessions[key] ?: return null
    val info = settingsSession.configurablesInfos.firstOrNull { it.id == id } ?: return null
    return ThinClientRemoteConfigurable(settingsSession, session, info)
  }

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper = session.service()
  }
}
