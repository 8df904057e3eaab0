/*
 * Serves console filter requests that a remote client sends over the protocol model. An
 * applyFilter request runs the given text through the project's stack-trace filters, its console
 * filters, or both, and returns each match as a highlighter or hyperlink model. A navigate request
 * runs the same filters again to find the matching hyperlink and open it. Both handlers do their
 * work in non-blocking read actions that expire with the service lifetime. calculateItems builds a
 * read-only document and collects result items from the composite made by createFilter, and
 * createModel turns each item into a model.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

internal class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
  init {
    // Binding is posted to the UI thread under serviceLifetime, so both handlers are tied to the
    // service and removed when it ends.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  private fun bindWithModel() {
    val model = session.protocolModel.filterProviderModel
    // Earlier results are not stored, so navigation recalculates items for the same text and kind
    // and picks the first one whose model, rebuilt with the hyperlink's id, equals the received
    // hyperlink. A match therefore needs the filters to give the same offsets and attributes as
    // they did in applyFilter.
    model.navigate.advise(serviceLifetime) { context ->
      val result = ReadAction.nonBlocking<Filter.ResultItem?> {
        val resultItems = calculateItems(context.text, context.filterKind)
        resultItems.firstOrNull { createModel(it, context.hyperlink.id) == context.hyperlink }
      }.expireWhen { serviceLifetime.isNotAlive }.withDocumentsCommitted(session.project)
      // Navigation runs on the UI thread in any modality; if no item matched, or the match has no
      // hyperlinkInfo, nothing happens.
      result.finishOnUiThread(ModalityState.any()) { resultItem -> resultItem?.hyperlinkInfo?.navigate(session.project) }.submit(AppExecutorUtil.getAppExecutorService())
    }
    // The task is returned at once and filled later from the background read action; if the
    // calculation throws, the error is logged and an empty list is sent instead.
    model.applyFilter.set { _, context ->
      val task = RdTask<List<FilterHighlighterModelBase>>()
      ReadAction.nonBlocking(Runnable {
        val list = runCatching {
          val resultItems = calculateItems(context.text, context.filterKind)
          val models = ArrayList<FilterHighlighterModelBase>()
          resultItems.forEach { resultItem ->
            val id = idCounter++
            createModel(resultItem, id)?.let { models += it }
          }
          models
        }.getOrLogException(LOG) ?: listOf()
        task.set(list)
      }).expireWhen { serviceLifetime.isNotAlive }.withDocumentsCommitted(session.project).submit(AppExecutorUtil.getAppExecutorService())
      task
    }
  }

  private fun calculateItems(text: String, filterKind: FilterKind): List<Filter.ResultItem> {
    val document = DocumentImpl(text, true).apply { setReadOnly(true) }
    val filter = createFilter(filterKind)
    val resultItems = mutableListOf<Filter.ResultItem>()
    for (lineNumber in 0 until document.lineCount) {
      val startOffset = document.getLineStartOffset(lineNumber)
      val lineText = EditorHyperlinkSupport.getLineText(document, lineNumber, true)
      val result = filter.applyFilter(lineText, startOffset + lineText.length)
      if (result != null) {
        resultItems += result.resultItems
      }
    }
    // Heavy filters see the whole document and run synchronously here; their items are appended
    // after all the per-line items.
    if (filter.shouldRunHeavy()) {
      filter.applyHeavyFilter(document, 0, 0) { additionalHighlight ->
        resultItems += additionalHighlight.resultItems
      }
    }
    return resultItems
  }

  private fun createFilter(filterKind: FilterKind) : CompositeFilter {
    val project = session.project
    // All enables both groups, and stack-trace filters come first in the composite; a kind other
    // than these three yields a composite with no filters.
    val isStacktrace = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
    val isConsole = filterKind == FilterKind.Console || filterKind == FilterKind.All
    val stacktraceFilters = if (isStacktrace) AnalyzeStacktraceUtil.EP_NAME.getExtensions(project) else listOf()
    val consoleFilters = if(isConsole) ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap { it.getDefaultFilters(project).toList() } else listOf()
    val filters = stacktraceFilters + consoleFilters
    return CompositeFilter(project, filters)
  }

  private fun createModel(resultItem: Filter.ResultItem, id: Long) : FilterHighlighterModelBase? {
    val colorScheme = EditorColorsManager.getInstance().globalScheme
    // Followed-hyperlink attributes take priority; otherwise the key comes from tryRecoverKey and
    // may be null.
    val editorKey = when {
      resultItem.followedHyperlinkAttributes != null -> CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
      else -> tryRecoverKey(colorScheme, resultItem.highlightAttributes)
    }
    val hyperlinkInfo = resultItem.hyperlinkInfo
    // A plain highlight needs a key: without one, a warning naming the attributes is logged and
    // the item is dropped.
    if (hyperlinkInfo == null) {
      if(editorKey == null) {
        LOG.warn(decryptString(-838617808, -838616971, 110080850419874L.toInt()) + resultItem.highlightAttributes)
        return null
      }
      val highlighterProperties = BackendHighlighterRegistrationsHost.createDefaultProperties(editorKey)
      return FilterHighlighterModel(
        editorKey.toModel(), id, highlighterProperties, resultItem.highlightStartOffset, resultItem.highlightEndOffset)
    }
    val isOccurenceNavigation = hyperlinkInfo.includeInOccurenceNavigation()
    // A hyperlink falls back to the standard hyperlink key when no key was found.
    val key = editorKey ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
    val keyModel = key.toModel()
    val highlighterProperties = BackendHighlighterRegistrationsHost.createDefaultProperties(key)
    return FilterHyperlinkModel(isOccurenceNavigation, keyModel, id, highlighterProperties, resultItem.highlightStartOffset, resultItem.highlightEndOffset)
  }

  /**
   * Ids grow across all applyFilter calls for the life of the service and are never reset.
   */
  private var idCounter = 0L

  companion object {
    private val LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)

    /**
     * Per-position masks for encodedStrings, picked by character index modulo 7 and combined with
     * the block key.
     */
    private val CHUNK_MASKS = intArrayOf(17, 97, 8, 27, 69, 68, 4)

    /**
     * Indexed by the low byte of a slot's first character; the value is subtracted from both key
     * bytes in decryptString.
     */
    private val DECRYPTION_TABLE = intArrayOf(
      29, 44, 35, 38, 184, 17, 183, 177, 123, 99, 232, 91, 73, 138, 113, 48,
      169, 166, 30, 140, 254, 200, 185, 214, 68, 196, 152, 217, 117, 109, 36, 87,
      76, 25, 0, 124, 171, 28, 231, 63, 13, 6, 161, 199, 80, 215, 203, 250,
      86, 160, 58, 155, 40, 176, 174, 54, 251, 83, 197, 33, 159, 114, 52, 233,
      85, 181, 56, 150, 154, 2, 8, 119, 252, 127, 139, 253, 9, 164, 178, 46,
      92, 104, 237, 5, 15, 245, 37, 208, 145, 224, 144, 4, 121, 238, 64, 173,
      90, 235, 49, 100, 3, 41, 210, 70, 84, 128, 105, 198, 212, 191, 103, 72,
      89, 47, 189, 158, 223, 195, 218, 111, 77, 18, 55, 156, 131, 236, 248, 221,
      227, 148, 186, 151, 146, 93, 134, 136, 116, 102, 125, 239, 170, 122, 163, 65,
      157, 34, 98, 78, 130, 153, 12, 135, 101, 187, 14, 132, 226, 24, 229, 110,
      206, 95, 201, 182, 147, 118, 53, 243, 168, 194, 11, 62, 216, 126, 175, 67,
      234, 255, 219, 193, 180, 31, 202, 20, 213, 225, 21, 27, 43, 204, 39, 220,
      247, 66, 71, 59, 81, 137, 249, 205, 209, 211, 179, 75, 108, 97, 165, 188,
      96, 222, 19, 10, 22, 60, 143, 82, 241, 240, 142, 74, 26, 106, 141, 115,
      149, 94, 244, 133, 50, 42, 192, 1, 228, 190, 69, 61, 16, 242, 51, 167,
      88, 230, 120, 129, 207, 23, 172, 246, 162, 57, 107, 79, 112, 45, 32, 7)

    // Each encoded block is a sequence of chunks; every chunk after the first is prefixed by its length
    private val encodedStrings: Array<String?> by lazy {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      // Each chunk's characters are xored with the block key and a positional mask, and the chunks
      // fill the slots in order, the first block before the second.
      for ((data, firstLength, key) in listOf(Triple("", 7, 109), Triple("", 19, 79))) {
        var length = firstLength
        var position = -1
        while (true) {
          position++
          val chars = data.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          if (position >= data.length) break
          // The character after a chunk gives the next chunk's length, and the increment at the
          // top of the loop skips over that character.
          length = data[position].code
        }
      }
      strings
    }

    /**
     * Holds one decoded string per slot, filled on first use.
     */
    private val decryptedStrings = arrayOfNulls<String>(11)

    // Decodes one entry of the string table and caches the result per slot
    private fun decryptString(slotKey: Int, streamKey: Int, mask: Int): String {
      // The slot is the low 16 bits of slotKey, mask and a constant xored together, and it must
      // fall below 11.
      val slot = (slotKey xor mask xor -0x2a69) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = DECRYPTION_TABLE[chars[0].code and 0xff]
      val mixed = streamKey xor mask
      // Both keys start as a byte of streamKey xor mask minus the shift, wrapped into 0..255. For
      // example, a low byte of 16 with a shift of 20 gives -4, which becomes 252.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then xored with the just-decoded
          // character, so each key depends on every earlier character of the same parity. For
          // example, 252 rotates to 159 before the xor.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The result is interned and cached, so later calls with the same slot return it without
      // decoding again.
      val decoded = String(chars).intern()
      decryptedStrings[slot] = decoded
      return decoded
    }
  }
}
