// Stand-in for the host IDE's tree that takes part in drag and drop.
package com.intellij.ide.dnd.aware

import javax.swing.JTree
import javax.swing.tree.TreeModel

open class DnDAwareTree(model: TreeModel) : JTree(model) {
  @set:JvmName("updateDragEnabled")
  var isDragEnabled: Boolean
    get() = dragEnabled
    set(value) {
      dragEnabled = value
    }
}
