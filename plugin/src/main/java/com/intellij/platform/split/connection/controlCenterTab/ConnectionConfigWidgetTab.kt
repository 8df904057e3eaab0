package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime

/** The control centre's connection tab on this side (registered in plugin.xml): its drops act on the current client's wire. */
class ConnectionConfigWidgetTab : ConnectionConfigInternalWidgetTab() {
  override fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel = ConnectionConfigWidgetModel(lifetime, project)

  override fun dropTransport(project: Project) {
    service<ConnectionConfigurationWidgetService>().wires.findSession(currentClientId())?.connection?.terminate()
  }

  override fun dropWire(project: Project) {
    service<ConnectionConfigurationWidgetService>().wires.remove(currentClientId())
  }

  private fun currentClientId() = ClientSessionsUtil.getCurrentSession(application).clientId
}
