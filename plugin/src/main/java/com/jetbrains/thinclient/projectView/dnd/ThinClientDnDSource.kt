/*
 * Acts as the drag source for the thin-client project view. It turns the selected nodes into a
 * drag payload of backend ids and gives a display name for that payload or for dragged local
 * files. When a drag of project items ends without a successful drop outside the application
 * window, it asks the backend to copy those items to the client file system. The flow runs from
 * the selection check, to building the payload, to the position check on the EDT, and then to the
 * backend request.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.LocalFiles
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.ProjectViewItems
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("UnstableApiUsage")
class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {
  /**
   * Any selected user object allows a drag here, but startDragging keeps only
   * ThinClientProjectViewNode instances, so it can still return null.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    val selectedNodes = pane.selectedUserObjects
    return selectedNodes.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val selectedNodes = pane.selectedUserObjects.filterIsInstance<ThinClientProjectViewNode>()
    if (selectedNodes.isEmpty()) return null

    // Only the first node's name labels the drag. Nodes without an id are skipped, and if none has
    // an id no drag starts.
    val name = selectedNodes.first().name
    val ids = selectedNodes.mapNotNull { it.id }
    return if (ids.any()) {
      DnDDragStartBean(ProjectViewItems(name, ids))
    }
    else null
  }

  override fun getName(bean: DnDDragStartBean): String? = when (val attachedObject = bean.attachedObject) {
    is ProjectViewItems -> attachedObject.name
    is LocalFiles -> attachedObject.getCopiedFileName()
    else -> null
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null || dropEvent == null) return
    // A successful drop was handled by its target, so only failed drops go on to the copy check.
    if (dropEvent.dropSuccess) return
    val attachedObject = dragEvent.attachedObject
    if (attachedObject !is ProjectViewItems) return

    // The coroutine runs on the EDT because it reads Swing geometry, and it ends with the pane
    // binding's lifetime.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val location = dropEvent.location ?: return@launch
      val rootPane = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      // This converts the location in place into root-pane coordinates, so contains tests it
      // against the window's own bounds.
      SwingUtilities.convertPointFromScreen(location, rootPane)
      val isInsideApplicationWindow = rootPane.contains(location)
      if (isInsideApplicationWindow) return@launch

      // Dropped outside the application window: copy the items to the client file system
      val requestToServer = createProjectViewToClientFsDndRequest(attachedObject)
      // The backend request is sent off the EDT.
      withContext(Dispatchers.Default) {
        scheduleRunDndActionOnBackend(requestToServer, pane)
      }
    }
  }

  private fun createProjectViewToClientFsDndRequest(source: ProjectViewItems): AbstractRdProjectViewDndAction {
    return DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)
  }

  private fun LocalFiles.getCopiedFileName(): String {
    val transferable = filesTransferable
    val flavor = DataFlavor.javaFileListFlavor

    val files = try {
      // Data is read only when the file-list flavor is supported. A failed read becomes null,
      // which leads to the unknown-object message.
      if (transferable != null && transferable.isDataFlavorSupported(flavor)) {
        transferable.getTransferData(flavor) as? List<*>
      }
      else null
    } catch (e: UnsupportedFlavorException) {
      null
    } catch (e: IOException) {
      null
    }

    val filesString = if (files.isNullOrEmpty()) {
      PlatformFrontendSplitBundle.message("thinclient.project.view.dnd.unknown.object")
    }
    else {
      // For example, with a.txt, b.txt and c.txt the message gets "a.txt" and 2, the count of the
      // other files. The first element is cast to File.
      PlatformFrontendSplitBundle.message("thinclient.project.view.dnd.local.file.object", (files.first() as File).name, files.size - 1)
    }

    return filesString
  }
}
