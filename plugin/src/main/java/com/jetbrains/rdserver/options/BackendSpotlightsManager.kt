package com.jetbrains.rdserver.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import javax.swing.JComponent

/** Marks on the pages a client shows which settings match what the client searches for. */
internal class BackendSpotlightsManager(
  private val project: Project?,
  private val groups: List<ConfigurableGroup>,
  private val session: RemoteSettingsSession,
  private val lifetime: Lifetime,
  private val scope: CoroutineScope,
) {
  /** Marks [component] as the page of [configurable], for searches while [lifetime] lasts. */
  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {
    component.putClientProperty(SPOTLIGHT_PROPERTY, configurable.displayName)
    lifetime.onTermination { component.putClientProperty(SPOTLIGHT_PROPERTY, null) }
  }

  private companion object {
    const val SPOTLIGHT_PROPERTY = "rdserver.spotlight.configurable"
  }
}
