package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey

/** Walks highlighters in the order of their ranges; [current] is the highlighter at the cursor. */
interface THighlighterIterator<T> {
  fun atEnd(): Boolean
  val start: Int
  val end: Int
  val current: T
  val textAttributesKeys: Array<TextAttributesKey>?
  fun advance()
  fun dispose()
}
