// Stand-in for the host IDE's loading panel: its content panel, covered by a "Loading…" label while loading.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.Component
import java.awt.LayoutManager
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingConstants

open class JBLoadingPanel(manager: LayoutManager?, @Suppress("UNUSED_PARAMETER") parent: Disposable) : JPanel(BorderLayout()) {
  val contentPanel: JPanel = JPanel(manager)
  private val loadingLabel = JLabel("Loading…", SwingConstants.CENTER)

  init {
    super.addImpl(contentPanel, BorderLayout.CENTER, -1)
  }

  val isLoading: Boolean get() = loadingLabel.parent === this

  fun startLoading() {
    if (isLoading) return
    remove(contentPanel)
    super.addImpl(loadingLabel, BorderLayout.CENTER, -1)
    revalidate()
  }

  fun stopLoading() {
    if (!isLoading) return
    remove(loadingLabel)
    super.addImpl(contentPanel, BorderLayout.CENTER, -1)
    revalidate()
  }

  /** Components added to the panel go to its content panel. */
  override fun addImpl(comp: Component, constraints: Any?, index: Int) = contentPanel.add(comp, constraints, index)
}
