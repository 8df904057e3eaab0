package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData
import java.util.Arrays

// Returns the old highlighters that are gone or changed and the new highlighters that appeared or changed.
fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, iterator: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
  val oldChanged = ArrayList<TOld>()
  val newChanged = ArrayList<TNew>()

  while (!old.atEnd() || !iterator.atEnd()) {
    while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start)) {
      oldChanged.add(old.current)
      old.advance()
    }

    while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end)) {
      newChanged.add(iterator.current)
      iterator.advance()
    }

    if (!old.atEnd() && !iterator.atEnd()) {
      if (!(old.start == iterator.start && old.end == iterator.end && Arrays.equals(old.textAttributesKeys, iterator.textAttributesKeys))) {
        oldChanged.add(old.current)
        newChanged.add(iterator.current)
      }
      iterator.advance()
      old.advance()
    }
  }

  assert(old.atEnd() && iterator.atEnd())

  return Pair(oldChanged, newChanged)
}

var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

fun <T> THighlighterIterator<T>.toList(): List<T> {
  try {
    val list = mutableListOf<T>()
    while (!atEnd()) {
      list.add(current)
      advance()
    }
    return list
  }
  finally {
    dispose()
  }
}
