package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.JComponent

/** A host page with the child pages placed under it: the page itself is the host's, the children follow it. */
internal class ThinClientCompositeConfigurableWrapper(
  private val remote: ThinClientRemoteConfigurable,
  child: Configurable,
) : HierarchicalConfigurable, Configurable.Composite {
  private val children = mutableListOf(child)

  override fun getConfigurables(): Array<Configurable> = children.toTypedArray()

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable = apply { configurable?.let { children.add(it) } }

  override fun getParentId(): String? = remote.getParentId()

  override fun getDisplayName(): String = remote.displayName

  override fun createComponent(): JComponent? = remote.createComponent()

  override fun isModified(): Boolean = remote.isModified

  override fun apply() = remote.apply()

  override fun reset() = remote.reset()

  override fun disposeUIResources() = remote.disposeUIResources()
}
