package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInTarget
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.cancelledPromise
import javax.swing.tree.TreePath

/** Shows a file in a client's project-view pane: selects the node of the host that has the file's URL. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath> {
    val node = pane.binding.model.nodes.firstOrNull { it.fileUrl == file.url } ?: return cancelledPromise()
    return pane.select(node.id, requestFocus)
  }
}
