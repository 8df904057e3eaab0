package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit

/** A duration setting: its number's text in [value] and its [unit]; each change goes to [onUpdate] while [lifetime] lasts. */
class ConnectionConfigDurationProperty(
  lifetime: Lifetime,
  name: String,
  private val default: Duration,
  private val defaultUnit: DurationUnit,
  onUpdate: (ConnectionConfigDurationEntry) -> Unit,
) : ConnectionConfigProperty<ConnectionConfigDurationEntry>(name) {
  override val value: IProperty<String> = Property(default.toLong(defaultUnit).toString())
  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  init {
    subscribeOnChange(lifetime, onUpdate)
  }

  fun entry(): ConnectionConfigDurationEntry = ConnectionConfigDurationEntry(value.value, unit.value)

  override fun isDefault(): Boolean = entry().toKotlinDurationOrNull() == default

  override fun reset() {
    unit.set(defaultUnit)
    value.set(default.toLong(defaultUnit).toString())
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (ConnectionConfigDurationEntry) -> Unit) {
    value.change.advise(lifetime) { handler(entry()) }
    unit.change.advise(lifetime) { handler(entry()) }
  }
}
