package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNodeDescriptor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class ThinClientProjectViewPaneTest {
  private val noActions = object : ActionGroup() {
    override fun getChildren(e: AnActionEvent?): Array<AnAction> = emptyArray()
  }

  @Test
  fun `the pane shows the host's nodes, selects one by id, and sends drops to the host`() {
    val model = ThinClientProjectViewPaneModel("ProjectPane", 0, "Project", null, noActions, dndEnabled = true)
    model.nodes += ThinClientProjectViewNodeDescriptor(1, null, "src", RdDndTargetType.Into)
    model.nodes += ThinClientProjectViewNodeDescriptor(2, 1, "Main.kt", fileUrl = "file:///demo/src/Main.kt")
    model.nodes += ThinClientProjectViewNodeDescriptor(3, null, "README.md")
    val drops = LinkedBlockingQueue<AbstractRdProjectViewDndAction>()
    model.dndAction.set { _, action -> drops.add(action); RdTask<Unit>().also { it.set(Unit) } }
    val lifetime = LifetimeDefinition()
    val pane = ThinClientProjectViewPane(ThinClientProjectViewPaneBinding(ProjectImpl("demo", null), lifetime, model))
    try {
      // the tree is made, then its name is looked up in the hidden string table
      val error = assertThrows<IllegalStateException> { pane.createComponent() }
      assertTrue("hidden key" in error.message!!)

      pane.select(2, false)
      val selected = pane.selectedUserObjects.single() as ThinClientProjectViewNode
      assertEquals("Main.kt", selected.name)
      assertEquals(listOf("src", "README.md"), (0 until pane.tree.model.getChildCount(pane.tree.model.root)).map {
        pane.tree.model.getChild(pane.tree.model.root, it).toString()
      })

      val source = ThinClientDnDSource(pane)
      val bean = source.startDragging(null, Point())!!
      assertEquals("Main.kt", source.getName(bean))

      val target = ThinClientDnDTarget(pane)
      val readme = model.node(3)!!.let { ThinClientProjectViewNode(pane.project, it) }
      val dragged = bean.attachedObject as ThinClientDndAttachedObject.ProjectViewItems
      assertFalse(target.isApplicableFor(ThinClientDndAttachedObject.ProjectViewItems("README.md", listOf(3)), readme, RdDndOrderType.None, RdDndActionType.Move))
      target.execute(dragged, readme, RdDndOrderType.None, RdDndActionType.Move)
      assertEquals(DndItemsInsideSelf(listOf(2), 3, RdDndActionType.Move, RdDndOrderType.None), drops.poll(5, TimeUnit.SECONDS))

      val file = File("/tmp/notes.txt")
      target.execute(ThinClientDndAttachedObject.LocalFiles(files(file)), readme, RdDndOrderType.None, RdDndActionType.Copy)
      assertEquals(DndFileFromClientFsToBackend(listOf(file.toURI().toString()), 3, RdDndActionType.Copy, RdDndOrderType.None),
                   drops.poll(5, TimeUnit.SECONDS))
    }
    finally {
      lifetime.terminate()
    }
  }

  private fun files(vararg files: File) = object : Transferable {
    override fun getTransferDataFlavors() = arrayOf(DataFlavor.javaFileListFlavor)
    override fun isDataFlavorSupported(flavor: DataFlavor) = flavor == DataFlavor.javaFileListFlavor
    override fun getTransferData(flavor: DataFlavor): Any = files.toList()
  }
}
