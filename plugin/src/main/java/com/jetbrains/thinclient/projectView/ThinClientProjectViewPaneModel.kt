package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.ActionGroup
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNodeDescriptor
import java.util.concurrent.CopyOnWriteArrayList

/** A pane of the host's project view as the client shows it: its look, its nodes and its calls to the host. */
class ThinClientProjectViewPaneModel(
  val id: String,
  val weight: Int,
  val name: String,
  val icon: IconModel?,
  val popupActionGroup: ActionGroup,
  val dndEnabled: Boolean,
) {
  val nodes: MutableList<ThinClientProjectViewNodeDescriptor> = CopyOnWriteArrayList()

  /** Opens the nodes of the given ids in the host's editors. */
  val navigate: RdCall<NavigateRequest, Unit> = RdCall()

  /** Carries out a drop on the host. */
  val dndAction: RdCall<AbstractRdProjectViewDndAction, Unit> = RdCall()

  fun children(parentId: Int?): List<ThinClientProjectViewNodeDescriptor> = nodes.filter { it.parentId == parentId }

  fun node(id: Int): ThinClientProjectViewNodeDescriptor? = nodes.firstOrNull { it.id == id }

  data class NavigateRequest(val ids: List<Int>, val requestFocus: Boolean, val rightSplit: Boolean)
}
