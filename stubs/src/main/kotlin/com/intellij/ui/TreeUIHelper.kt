// Stand-in for the host IDE's tree helpers. Speed search (typing to jump to a row) is left to Swing's own
// first-letter search of a tree.
package com.intellij.ui

import javax.swing.JTree

class TreeUIHelper private constructor() {
  fun installTreeSpeedSearch(tree: JTree) {}

  companion object {
    private val instance = TreeUIHelper()

    @JvmStatic
    fun getInstance(): TreeUIHelper = instance
  }
}
