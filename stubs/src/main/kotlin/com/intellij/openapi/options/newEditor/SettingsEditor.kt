// Stand-in for the host IDE's settings dialog content: the panel that shows its pages and selects one.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.Settings
import java.awt.BorderLayout
import javax.swing.JPanel

open class SettingsEditor(private val settings: Settings) : JPanel(BorderLayout()) {
  fun select(configurable: Configurable?) = settings.select(configurable)
}
