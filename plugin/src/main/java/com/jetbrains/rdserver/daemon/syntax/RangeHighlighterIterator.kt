package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.markup.RangeHighlighter

/** Iterates [highlighters] by start offset, then end offset, with the attribute keys stored on each highlighter. */
class RangeHighlighterIterator(highlighters: Collection<RangeHighlighter>) : THighlighterIterator<RangeHighlighter> {
  private val sorted = highlighters.sortedWith(compareBy({ it.startOffset }, { it.endOffset }))
  private var index = 0

  override fun atEnd(): Boolean = index >= sorted.size
  override val current: RangeHighlighter get() = sorted[index]
  override val start: Int get() = current.startOffset
  override val end: Int get() = current.endOffset
  override val textAttributesKeys get() = current.textAttributesKeys

  override fun advance() {
    index++
  }

  override fun dispose() {
    index = sorted.size
  }
}
