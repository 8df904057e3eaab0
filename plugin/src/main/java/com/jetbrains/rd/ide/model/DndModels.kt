package com.jetbrains.rd.ide.model

/** Whether a drop copies or moves the dragged items. */
enum class RdDndActionType { Copy, Move }

/** Where a drop puts the items beside its target: into it, or before or after it. */
enum class RdDndOrderType { None, Before, After }

/** Which drops a node takes: items into it, or items beside it too. */
enum class RdDndTargetType { Default, Into, Order }
