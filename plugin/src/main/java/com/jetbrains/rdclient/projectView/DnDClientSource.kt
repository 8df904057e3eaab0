// Stand-in for the host IDE's drag source of a client's project-view pane. It lives beside the pane because its
// partner, the drop target, uses the program's own drag-and-drop models (stubs/ is compiled before them).
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.projectView.impl.AbstractProjectViewPane

abstract class DnDClientSource(protected val projectViewPane: AbstractProjectViewPane) : DnDSource {
  /** The text shown beside the dragged object. */
  open fun getName(bean: DnDDragStartBean): String? = null
}
