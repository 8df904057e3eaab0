package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.registry.ClientWireRegistry
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView

/** The connection tab's model on this side: its state, pings and wires are those of [ConnectionConfigurationWidgetService]. */
class ConnectionConfigWidgetModel(lifetime: Lifetime, project: Project) : ConnectionConfigInternalWidgetModel(lifetime, project) {
  override val componentState: ConnectionConfigurationWidgetState get() = service<ConnectionConfigurationWidgetService>().state

  override fun getUiPings(project: Project): IPropertyView<Int> = service<ConnectionConfigurationWidgetService>().uiPings

  override fun getDirectPings(project: Project): IPropertyView<Int> = service<ConnectionConfigurationWidgetService>().directPings

  override fun getWireStorage(): ClientWireRegistry = service<ConnectionConfigurationWidgetService>().wires
}
