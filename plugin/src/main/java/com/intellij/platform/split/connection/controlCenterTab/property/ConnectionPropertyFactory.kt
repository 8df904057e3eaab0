package com.intellij.platform.split.connection.controlCenterTab.property

import com.intellij.platform.split.connection.config.settings.store.SplitConnectionSettingsService.DurationSetting
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.time.Duration
import kotlin.time.DurationUnit

/** Makes the settings of the control-centre tab. */
object ConnectionPropertyFactory {
  fun createDurationProperty(
    lifetime: Lifetime,
    name: String,
    default: Duration = Duration.ZERO,
    unit: DurationUnit = DurationUnit.MILLISECONDS,
    onUpdate: (ConnectionConfigDurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty = ConnectionConfigDurationProperty(lifetime, name, default, unit, onUpdate)

  /** A property for [setting], in milliseconds. */
  fun createDurationProperty(lifetime: Lifetime, setting: DurationSetting, onUpdate: (ConnectionConfigDurationEntry) -> Unit): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(lifetime, setting.name, setting.default, DurationUnit.MILLISECONDS, onUpdate)
}
