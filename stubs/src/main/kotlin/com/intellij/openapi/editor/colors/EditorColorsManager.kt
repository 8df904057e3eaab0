// Stand-in for the host IDE's colour-scheme manager: one global scheme.
package com.intellij.openapi.editor.colors

class EditorColorsManager {
  val globalScheme: EditorColorsScheme = EditorColorsScheme()

  companion object {
    @JvmField
    val TOPIC = com.intellij.util.messages.Topic("colour scheme changes", EditorColorsListener::class.java)

    private val instance = EditorColorsManager()

    @JvmStatic
    fun getInstance(): EditorColorsManager = instance
  }
}
