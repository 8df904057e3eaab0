// Stand-in for the host IDE's listener that keeps a tree's selection when the selected node goes away. This host
// keeps Swing's own behaviour, which clears it.
package com.intellij.ui.tree

import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener

class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent) {}
}
