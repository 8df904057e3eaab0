package com.jetbrains.thinclient.projectView.nodes

import com.jetbrains.rd.ide.model.RdDndTargetType

/** A node of the host's project view as the client gets it: its id, its parent's id (null at the top) and its file. */
data class ThinClientProjectViewNodeDescriptor(
  val id: Int,
  val parentId: Int?,
  val name: String,
  val dndTargetType: RdDndTargetType = RdDndTargetType.Default,
  val fileUrl: String? = null,
)
