// Stand-in for the host IDE's settings dialog as pages see it: the pages of its groups, and selecting one.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import org.jetbrains.concurrency.Promise

abstract class Settings(private val groups: List<ConfigurableGroup>) {
  fun <T : Configurable?> find(type: Class<T>): T? =
    groups.flatMap { it.configurables.toList() }.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }

  open fun <T : Configurable?> getConfigurableWithInitializedUiComponent(configurableClass: Class<T>, initializeUiComponentIfNotYet: Boolean): T? =
    find(configurableClass)

  fun select(configurable: Configurable?): Promise<in Any> = selectImpl(configurable)

  protected abstract fun selectImpl(configurable: Configurable?): Promise<in Any>

  companion object {
    @JvmField val KEY: DataKey<Settings> = DataKey.create("SettingsEditor")
  }
}
