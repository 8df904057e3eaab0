// Stand-in for the host IDE's kinds of drag-and-drop action.
package com.intellij.ide.dnd

enum class DnDAction { ADD, COPY, MOVE, LINK }
