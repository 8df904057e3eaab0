// Stand-in for the host IDE's drag-and-drop event: the dragged object and where it is over.
package com.intellij.ide.dnd

import java.awt.Point

interface DnDEvent {
  val attachedObject: Any?
  val point: Point?
  val action: DnDAction?
}
