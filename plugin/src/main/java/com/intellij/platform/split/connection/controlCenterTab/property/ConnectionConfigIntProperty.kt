package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A whole-number setting shown with its [suffix]; each change of its text goes to [onUpdate] while [lifetime] lasts. */
class ConnectionConfigIntProperty(lifetime: Lifetime, name: String, private val default: Int, val suffix: String, onUpdate: (String) -> Unit) :
  ConnectionConfigProperty<String>(name) {
  override val value: IProperty<String> = Property(default.toString())

  init {
    subscribeOnChange(lifetime, onUpdate)
  }

  override fun isDefault(): Boolean = value.value.trim().toIntOrNull() == default

  override fun reset() = value.set(default.toString())

  override fun subscribeOnChange(lifetime: Lifetime, handler: (String) -> Unit) = value.change.advise(lifetime, handler)
}
