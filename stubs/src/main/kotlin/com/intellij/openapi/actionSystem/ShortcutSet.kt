// Stand-in for the host IDE's set of keyboard shortcuts.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

class ShortcutSet(vararg val keyStrokes: KeyStroke) {
  override fun toString(): String = keyStrokes.joinToString()
}
