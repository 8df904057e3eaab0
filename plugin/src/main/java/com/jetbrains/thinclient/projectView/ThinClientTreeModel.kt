package com.jetbrains.thinclient.projectView

import com.intellij.util.ui.UIUtil
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNodeDescriptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The tree of a pane's nodes, built from the host's model; one node object a node id, so that paths stay valid. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val rootNode = ThinClientProjectViewNode(binding.project, null)
  private val nodesById = ConcurrentHashMap<Int, ThinClientProjectViewNode>()
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()

  override fun getRoot(): Any = rootNode

  override fun getChild(parent: Any, index: Int): Any = nodeFor(descriptors(parent)[index])

  override fun getChildCount(parent: Any): Int = descriptors(parent).size

  override fun isLeaf(node: Any): Boolean = descriptors(node).isEmpty()

  override fun getIndexOfChild(parent: Any?, child: Any?): Int = if (parent == null) -1 else children(parent).indexOf(child)

  override fun valueForPathChanged(path: TreePath, newValue: Any?) {}

  override fun addTreeModelListener(listener: TreeModelListener) {
    listeners.add(listener)
  }

  override fun removeTreeModelListener(listener: TreeModelListener) {
    listeners.remove(listener)
  }

  private fun descriptors(parent: Any) = binding.model.children((parent as ThinClientProjectViewNode).id)

  private fun children(parent: Any): List<ThinClientProjectViewNode> = descriptors(parent).map(::nodeFor)

  private fun nodeFor(descriptor: ThinClientProjectViewNodeDescriptor): ThinClientProjectViewNode =
    nodesById.compute(descriptor.id) { _, node ->
      if (node?.descriptor == descriptor) node else ThinClientProjectViewNode(binding.project, descriptor)
    }!!

  /** Rebuilds the whole tree from the model. */
  fun invalidate() = runOrInvokeLater {
    val event = TreeModelEvent(this, TreePath(rootNode))
    listeners.forEach { it.treeStructureChanged(event) }
  }

  /** Tells the tree that the nodes on [paths] changed: their structure below them, or only how they look. */
  fun refresh(paths: List<TreePath>, structure: Boolean) = runOrInvokeLater {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  fun runOrInvokeLater(action: () -> Unit) = UIUtil.invokeLaterIfNeeded { action() }
}
