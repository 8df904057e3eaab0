// Stand-in for the host IDE's HTML editor kit builder: a kit that uses the given style sheet.
package com.intellij.util.ui

import javax.swing.text.html.HTMLEditorKit
import javax.swing.text.html.StyleSheet

class HTMLEditorKitBuilder {
  private var styleSheet: StyleSheet? = null

  fun withStyleSheet(styleSheet: StyleSheet): HTMLEditorKitBuilder = apply { this.styleSheet = styleSheet }

  fun build(): HTMLEditorKit {
    val sheet = styleSheet
    return object : HTMLEditorKit() {
      override fun getStyleSheet(): StyleSheet = sheet ?: super.getStyleSheet()
    }
  }
}
