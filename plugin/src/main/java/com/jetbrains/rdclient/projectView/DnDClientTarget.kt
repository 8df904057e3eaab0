// Stand-in for the host IDE's drop target of a client's project-view pane: a drop on a row becomes an action on
// that row's node, unless the pane says the drop doesn't apply there. It lives beside the pane because it uses the
// program's own drag-and-drop models (stubs/ is compiled before them).
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

abstract class DnDClientTarget<S : Any, T : Any>(protected val projectViewPane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?
  abstract fun getTarget(path: TreePath): T?
  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean
  abstract fun getTargetOrderType(target: T): RdDndTargetType
  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  override fun update(event: DnDEvent): Boolean = resolve(event) != null

  override fun drop(event: DnDEvent) {
    val (source, target) = resolve(event) ?: return
    execute(source, target, RdDndOrderType.None, actionType(event))
  }

  private fun resolve(event: DnDEvent): Pair<S, T>? {
    val source = event.attachedObject?.let { getSource(it) } ?: return null
    val point = event.point ?: return null
    val path = projectViewPane.tree?.getPathForLocation(point.x, point.y) ?: return null
    val target = getTarget(path) ?: return null
    return if (isApplicableFor(source, target, RdDndOrderType.None, actionType(event))) source to target else null
  }

  private fun actionType(event: DnDEvent): RdDndActionType =
    if (event.action == DnDAction.COPY) RdDndActionType.Copy else RdDndActionType.Move
}
