// Stand-in for the host IDE's document: a text split into lines at '\n'.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.util.UserDataHolderBase

class DocumentImpl(private val text: CharSequence, forUseInNonAWTThread: Boolean = false) : UserDataHolderBase(), Document {
  private val lineStarts: IntArray = (listOf(0) + text.indices.filter { text[it] == '\n' }.map { it + 1 }).toIntArray()
  var isReadOnly: Boolean = false
    private set

  override fun getText(): String = text.toString()
  override fun getLineCount(): Int = lineStarts.size
  override fun getLineStartOffset(line: Int): Int = lineStarts[line]
  override fun getLineEndOffset(line: Int): Int = if (line + 1 < lineStarts.size) lineStarts[line + 1] - 1 else text.length

  override fun setReadOnly(isReadOnly: Boolean) {
    this.isReadOnly = isReadOnly
  }
}
