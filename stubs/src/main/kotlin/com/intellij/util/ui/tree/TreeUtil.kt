// Stand-in for the host IDE's tree helpers: finding, showing and selecting a path.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.cancelledPromise
import javax.swing.JTree
import javax.swing.tree.TreePath

object TreeUtil {
  /** The host's extra tree key bindings; this host keeps Swing's own. */
  @JvmStatic
  fun installActions(tree: JTree) {}

  /** Finds the path that [visitor] stops at and expands its parents; fails when there is none. */
  @JvmStatic
  fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath> {
    val model = tree.model as? AsyncTreeModel ?: return cancelledPromise()
    val path = model.accept(visitor, true).future.get() ?: return cancelledPromise()
    path.parentPath?.let { tree.expandPath(it) }
    return org.jetbrains.concurrency.resolvedPromise<TreePath>(path)
  }

  @JvmStatic
  fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
