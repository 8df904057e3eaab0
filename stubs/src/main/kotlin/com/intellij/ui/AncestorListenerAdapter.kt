// Stand-in for the host IDE's ancestor listener with empty reactions, to override the ones needed.
package com.intellij.ui

import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

abstract class AncestorListenerAdapter : AncestorListener {
  override fun ancestorAdded(event: AncestorEvent?) {}

  override fun ancestorRemoved(event: AncestorEvent?) {}

  override fun ancestorMoved(event: AncestorEvent?) {}
}
