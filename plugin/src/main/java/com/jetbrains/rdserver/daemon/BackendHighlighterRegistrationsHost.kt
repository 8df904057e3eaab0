package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/** The highlighter kinds that the host registers with its clients. */
object BackendHighlighterRegistrationsHost {
  /** The layer that console and syntax highlighters of a key are shown on by default. */
  private const val DEFAULT_LAYER = 3000

  fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties =
    HighlighterProperties(DEFAULT_LAYER, isGreedyToLeft = false, isGreedyToRight = false)
}

fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
