// Stand-in for the host IDE's drop target of things dragged in from outside the IDE.
package com.intellij.ide.dnd

import java.awt.datatransfer.Transferable

interface DnDNativeTarget : DnDTarget {
  /** What an outside drag carries. */
  class EventInfo(val transferable: Transferable)
}
