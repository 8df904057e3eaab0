/*
 * Handles drops onto the thin client project view tree by turning dragged project-view items, or
 * files dropped from the local file system, into a drag-and-drop action that runs on the backend.
 * The base target first narrows the dropped object to a supported source and the tree path to a
 * node. A drop of one item onto itself is rejected before execute is reached. Execute then builds
 * the matching action and schedules it with the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException

import javax.swing.tree.TreePath

class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) :
  DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

  override fun getSource(obj: Any): ThinClientDndAttachedObject? {
    return extractSupportedSourceOrNull(obj)
  }

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    // Only the last path component is the drop target, and it yields null when that component is
    // not a ThinClientProjectViewNode.
    return path.lastPathComponent as? ThinClientProjectViewNode
  }

  override fun isApplicableFor(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ): Boolean {
    // Not applicable when the single dragged item is the target itself (or both ids are missing)
    return (source as? ThinClientDndAttachedObject.ProjectViewItems)?.ids?.singleOrNull() != target.id
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // A node without a descriptor falls back to the default target type.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ) {
    // A node without an id cannot be addressed on the backend, so the drop is ignored.
    val targetId = target.id ?: return
    val dndAction: AbstractRdProjectViewDndAction = when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        DndItemsInsideSelf(
          sources = source.ids,
          target = targetId,
          actionType = actionType,
          selfOrderType = orderType
        )
      }

      is ThinClientDndAttachedObject.LocalFiles -> {
        // Each dropped file's absolute path becomes a remote file address. A missing transferable,
        // an unsupported flavor, unreadable data or an empty list makes execute return without
        // scheduling anything.
        val paths = source.filesTransferable
          ?.takeIf { it.isDataFlavorSupported(DataFlavor.javaFileListFlavor) }
          ?.let {
            // Transfer data that cannot be read is treated as no files
            try {
              it.getTransferData(DataFlavor.javaFileListFlavor)
            }
            catch (e: UnsupportedFlavorException) {
              null
            }
            catch (e: IOException) {
              null
            }
          }
          .let { it as? List<*> }
          ?.map { toRemoteFileAddress((it as File).absolutePath) }
          .orEmpty()
          .ifEmpty { return }

        DndFileFromClientFsToBackend(
          paths = paths,
          target = targetId,
          actionType = actionType,
          selfOrderType = orderType
        )
      }

      else -> return
    }

    // The action is scheduled rather than run here, and it is tied to this target's pane.
    scheduleRunDndActionOnBackend(dndAction, pane)
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    return when (obj) {
      is ThinClientDndAttachedObject -> obj
      is DnDNativeTarget.EventInfo -> {
        // A native drop event becomes a LocalFiles source only when it offers a Java file list;
        // any other native payload is not a source.
        if (isFileFromLocalFileSystem(obj)) ThinClientDndAttachedObject.LocalFiles(obj.transferable) else null
      }

      else -> null
    }
  }

  private fun isFileFromLocalFileSystem(event: DnDNativeTarget.EventInfo): Boolean {
    return event.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
  }
}
