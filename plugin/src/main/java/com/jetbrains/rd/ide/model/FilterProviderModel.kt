package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

/** Lets a client find highlights and hyperlinks in its console text, and follow a hyperlink. */
class FilterProviderModel {
  val applyFilter: RdCall<FilterContext, List<FilterHighlighterModelBase>> = RdCall()
  val navigate: Signal<FilterNavigationContext> = Signal()
}

val Solution.filterProviderModel: FilterProviderModel
  get() = getOrCreateExtension(FilterProviderModel::class) { FilterProviderModel() }

enum class FilterKind { Console, StackTrace, All }

data class FilterContext(val text: String, val filterKind: FilterKind)

data class FilterNavigationContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

/** A text-attribute key as a client knows it. */
data class TextAttributesKeyModel(val externalName: String)

/** How a highlighter of a key is shown: its layer and whether it goes over the whole line. */
data class HighlighterProperties(val layer: Int, val isGreedyToLeft: Boolean, val isGreedyToRight: Boolean)

sealed class FilterHighlighterModelBase {
  abstract val key: TextAttributesKeyModel
  abstract val id: Long
  abstract val properties: HighlighterProperties
  abstract val start: Int
  abstract val end: Int
}

data class FilterHighlighterModel(
  override val key: TextAttributesKeyModel, override val id: Long, override val properties: HighlighterProperties,
  override val start: Int, override val end: Int,
) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(
  val isOccurenceNavigation: Boolean,
  override val key: TextAttributesKeyModel, override val id: Long, override val properties: HighlighterProperties,
  override val start: Int, override val end: Int,
) : FilterHighlighterModelBase()
