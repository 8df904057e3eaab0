package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType

/** A drop in a client's project view that the host carries out. */
sealed class AbstractRdProjectViewDndAction {
  abstract val actionType: RdDndActionType
  abstract val selfOrderType: RdDndOrderType
}

/** Project-view items dropped outside the client: the host sends their files to the client's file system. */
data class DndFileFromBackendToClientFs(
  val sources: List<Int>, override val actionType: RdDndActionType, override val selfOrderType: RdDndOrderType,
) : AbstractRdProjectViewDndAction()

/** Files of the client's file system dropped on a node: the host uploads them there. */
data class DndFileFromClientFsToBackend(
  val paths: List<String>, val target: Int, override val actionType: RdDndActionType, override val selfOrderType: RdDndOrderType,
) : AbstractRdProjectViewDndAction()

/** Project-view items dropped on another node of the same view. */
data class DndItemsInsideSelf(
  val sources: List<Int>, val target: Int, override val actionType: RdDndActionType, override val selfOrderType: RdDndOrderType,
) : AbstractRdProjectViewDndAction()
