/*
 * Walks an old and a new highlighter sequence in one merged pass, collecting old entries that
 * vanished or changed and new entries that appeared or changed, judged by range and by attribute
 * keys kept in each highlighter's user data.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData
import java.util.Arrays

// Returns the old highlighters that are gone or changed and the new highlighters that appeared or changed.
fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, new: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
  val oldChanged = ArrayList<TOld>()
  val newChanged = ArrayList<TNew>()

  while (!old.atEnd() || !new.atEnd()) {
    // An old highlighter starting before the current new one has no partner, so it counts as
    // removed; for example old [0,5) against new [3,8).
    while (!old.atEnd() && (new.atEnd() || old.start < new.start)) {
      oldChanged.add(old.current)
      old.advance()
    }

    // A new highlighter ending before the current old one counts as added.
    while (!new.atEnd() && (old.atEnd() || old.end > new.end)) {
      newChanged.add(new.current)
      new.advance()
    }

    if (!old.atEnd() && !new.atEnd()) {
      // The same range with different keys puts the pair in both lists.
      if (!(old.start == new.start && old.end == new.end && Arrays.equals(old.textAttributesKeys, new.textAttributesKeys))) {
        oldChanged.add(old.current)
        newChanged.add(new.current)
      }
      new.advance()
      old.advance()
    }
  }

  assert(old.atEnd() && new.atEnd())

  return Pair(oldChanged, newChanged)
}

var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

fun <T> THighlighterIterator<T>.toList(): List<T> {
  // The finally block disposes the iterator even if reading throws.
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
