// Stand-in for the host IDE's tree model that loads in the background. This host's models answer at once, so it
// hands on to the model it wraps, and a visit walks the model directly.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

class AsyncTreeModel(private val model: TreeModel, showLoadingNode: Boolean, parent: Disposable) : TreeModel by model {
  /** Walks the paths as [visitor] asks; answers the path where it stopped, or null. */
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath?> = resolvedPromise(walk(TreePath(model.root), visitor))

  private fun walk(path: TreePath, visitor: TreeVisitor): TreePath? {
    when (visitor.visit(path)) {
      TreeVisitor.Action.INTERRUPT -> return path
      TreeVisitor.Action.SKIP_CHILDREN, TreeVisitor.Action.SKIP_SIBLINGS -> return null
      TreeVisitor.Action.CONTINUE -> {}
    }
    val node = path.lastPathComponent
    for (index in 0 until model.getChildCount(node)) {
      walk(path.pathByAddingChild(model.getChild(node, index)), visitor)?.let { return it }
    }
    return null
  }
}
