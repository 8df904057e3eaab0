// Stand-in for the host IDE's panel built by the UI layout DSL: a JPanel whose bound components write their values back
// to their properties on apply(), and which holds the checks that its dialog runs before it closes with OK.
package com.intellij.openapi.ui

import javax.swing.JPanel

class DialogPanel : JPanel() {
  internal val applyCallbacks = ArrayList<() -> Unit>()
  internal val validationsOnApply = ArrayList<() -> ValidationInfo?>()

  fun apply() = applyCallbacks.forEach { it() }
}
