// Stand-in for the host IDE's start of a drag: the object that is dragged.
package com.intellij.ide.dnd

class DnDDragStartBean(val attachedObject: Any)
