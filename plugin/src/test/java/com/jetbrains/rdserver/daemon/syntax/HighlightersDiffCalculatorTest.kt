package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.UserDataHolderBase
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  private class Highlighter(override val startOffset: Int, override val endOffset: Int, key: String) : UserDataHolderBase(), RangeHighlighter {
    init {
      textAttributesKeys = arrayOf(TextAttributesKey.createTextAttributesKey(key))
    }

    override fun toString() = "$startOffset-$endOffset"
  }

  private fun diff(old: List<RangeHighlighter>, new: List<RangeHighlighter>) =
    calculateDiff(RangeHighlighterIterator(old), RangeHighlighterIterator(new)).let { (o, n) -> o.map { "$it" } to n.map { "$it" } }

  @Test
  fun `the diff names the gone, the changed and the new highlighters`() {
    val kept = Highlighter(0, 4, "KEYWORD")
    val recoloured = Highlighter(6, 9, "STRING")
    val gone = Highlighter(12, 15, "NUMBER")
    val old = listOf(kept, recoloured, gone)
    assertEquals(emptyList<String>() to emptyList<String>(), diff(old, listOf(Highlighter(0, 4, "KEYWORD"), Highlighter(6, 9, "STRING"), Highlighter(12, 15, "NUMBER"))))
    assertEquals(listOf("6-9", "12-15") to listOf("6-9", "20-22"),
                 diff(old, listOf(Highlighter(0, 4, "KEYWORD"), Highlighter(6, 9, "COMMENT"), Highlighter(20, 22, "NUMBER"))))
    assertEquals(listOf("0-4", "6-9", "12-15") to emptyList<String>(), diff(old, emptyList()))
    assertEquals(listOf("0-4") to listOf("0-2"), diff(listOf(kept), listOf(Highlighter(0, 2, "KEYWORD"))))
  }
}
