package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.DataContext
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Copy, cut, paste and delete in a client's project view. Cutting marks the selected nodes (ESC clears the marks);
 * the other edits are carried out by the host, which this client has no call for, so they only clear the marks.
 */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  /** The ids of the nodes that are cut and not yet pasted. */
  val cutMarker: MutableSet<Int> = CopyOnWriteArraySet()

  override fun performCut(dataContext: DataContext) {
    cutMarker.clear()
    cutMarker.addAll(getNavigatableIDs(dataContext))
  }

  override fun performCopy(dataContext: DataContext) = cutMarker.clear()

  override fun performPaste(dataContext: DataContext) = cutMarker.clear()

  override fun canDeleteElement(dataContext: DataContext): Boolean = false

  override fun deleteElement(dataContext: DataContext) {}
}
