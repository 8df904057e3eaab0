package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/** A setting edited in the control-centre tab, shown as [name]; its changes are [T] values. */
abstract class ConnectionConfigProperty<T>(val name: String) {
  /** The value's text, as typed in the tab. */
  abstract val value: IProperty<String>

  abstract fun isDefault(): Boolean

  abstract fun reset()

  abstract fun subscribeOnChange(lifetime: Lifetime, handler: (T) -> Unit)
}
