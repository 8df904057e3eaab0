package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** A row of the client's project view; the view's invisible root has no descriptor and no id. */
class ThinClientProjectViewNode(project: Project, val descriptor: ThinClientProjectViewNodeDescriptor?) :
  AbstractTreeNode<ThinClientProjectViewNodeDescriptor?>(project, descriptor) {
  val id: Int? get() = descriptor?.id
  val name: String get() = descriptor?.name ?: project.getName()

  /** The host's file of this node, when the client has it too. */
  val virtualFile: VirtualFile? get() = null

  override fun toString(): String = name
}
