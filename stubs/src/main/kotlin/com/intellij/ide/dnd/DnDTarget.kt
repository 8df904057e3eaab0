// Stand-in for the host IDE's place that a drag can be dropped on.
package com.intellij.ide.dnd

interface DnDTarget {
  /** Whether the drag may be dropped where it is. */
  fun update(event: DnDEvent): Boolean

  fun drop(event: DnDEvent)
}
