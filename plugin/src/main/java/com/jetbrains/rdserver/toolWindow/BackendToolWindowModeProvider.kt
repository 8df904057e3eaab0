package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

/**
 * Picks the ToolWindowExtractorMode for a tool window id and client session.
 * getBackendToolWindowMode tries its sources in a fixed priority order: a null id, then a registry
 * override, a view-model extractor, the extension point, the factory type and finally built-in
 * defaults. The id and key strings it compares against are held in packed tables. The initializer
 * fills those tables once, and decryptString unmasks each entry on first use and caches it, so
 * every lookup shares that object-wide state.
 */
object BackendToolWindowModeProvider {
  // Per-position keys used when unpacking the string table
  private val stringKeys = intArrayOf(44, 89, 22, 104, 16, 84, 60)

  // Substitution table selecting the initial key from the first char of an encoded string
  private val keyTable = intArrayOf(
    248, 222, 250, 233, 163, 77, 50, 86, 156, 236, 173, 207, 104, 44, 169, 88,
    177, 217, 166, 229, 193, 216, 89, 46, 205, 215, 170, 126, 159, 252, 160, 255,
    105, 145, 158, 220, 218, 18, 39, 47, 127, 97, 106, 200, 78, 221, 189, 232,
    210, 162, 79, 253, 32, 171, 80, 53, 235, 196, 113, 1, 69, 174, 43, 95,
    223, 2, 182, 91, 40, 68, 186, 243, 11, 231, 51, 110, 67, 238, 168, 179,
    38, 115, 45, 118, 242, 60, 30, 101, 133, 141, 195, 180, 99, 102, 181, 209,
    74, 149, 140, 31, 71, 246, 82, 28, 0, 184, 58, 212, 244, 90, 4, 138,
    239, 116, 213, 192, 185, 237, 119, 176, 151, 57, 251, 143, 26, 83, 7, 206,
    25, 112, 167, 240, 201, 37, 8, 117, 14, 66, 42, 61, 128, 129, 154, 98,
    54, 165, 172, 161, 190, 228, 36, 15, 10, 24, 94, 9, 130, 21, 108, 226,
    12, 203, 16, 254, 65, 85, 13, 19, 34, 125, 120, 153, 122, 208, 64, 211,
    230, 56, 22, 241, 75, 93, 135, 144, 92, 224, 70, 29, 157, 121, 48, 84,
    137, 142, 146, 114, 100, 63, 183, 107, 81, 227, 148, 204, 187, 41, 33, 225,
    23, 134, 62, 59, 214, 178, 132, 152, 191, 164, 147, 197, 103, 123, 49, 87,
    150, 175, 20, 219, 245, 249, 194, 55, 199, 131, 52, 96, 76, 35, 5, 139,
    6, 188, 72, 27, 234, 124, 17, 155, 136, 247, 111, 202, 109, 73, 198, 3
  )

  /**
   * Filled by the initializer with masked entries, indexed by the slot that decryptString
   * computes.
   */
  private val encodedStrings = arrayOfNulls<String>(25)
  /**
   * Per-slot cache of unmasked strings, so each entry is unmasked at most once.
   */
  private val decodedStrings = arrayOfNulls<String>(25)

  init {
    // The count returned by the first call is passed to the second, so its entries are appended
    // after the first batch instead of overwriting it.
    var count = 0
    count = unpackStrings("", 7, 23, count)
    unpackStrings("", 49, 94, count)
  }

  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    // Each step returns from run as soon as it yields a mode, so an earlier source always wins
    // over a later one.
    val mode: ToolWindowExtractorMode? = run {
      if (id == null) return@run ToolWindowExtractorMode.DISABLE
      getForcedMode(id)?.let { return@run it }
      findViewModelExtractor(id, session)?.let { return@run it.mode }
      ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }?.let { return@run it.mode }
      if (findToolWindowFactory(id) is ViewModelToolWindowFactory) return@run ToolWindowExtractorMode.PER_CLIENT
      getDefaultMode(id, session)
    }

    // For a controller session, a resolved mode whose isUnsupported reports true is replaced by
    // DISABLE. The non-null assertions hold because every branch of run yields a non-null mode.
    if (session.isController && mode!!.isUnsupported()) {
      return ToolWindowExtractorMode.DISABLE
    }

    return mode!!
  }

  private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
    // Only the low 32 bits of the long are kept, and that one key is passed to every lookup in
    // this method.
    val key = 84057756337028L.toInt()
    // The ids matched here get their mode whatever the session; only unmatched ids fall through to
    // the session-dependent rules.
    return when (id) {
      decryptString(-951437130 + 23715, -951437130 + 50174, key) -> ToolWindowExtractorMode.MIRROR
      decryptString(-951437130 + 23716, 951437130 - 25268, key) -> ToolWindowExtractorMode.MIRROR
      decryptString(-951437130 + 23717, -951437130 + 19917, key) -> ToolWindowExtractorMode.MIRROR
      decryptString(-951437130 + 23718, 951437130 - 42813, key) -> ToolWindowExtractorMode.MIRROR
      decryptString(-951437130 + 23719, -951437130 + 31365, key) -> ToolWindowExtractorMode.FALLBACK
      decryptString(-951437130 + 23720, 951437130 - 20114, key) -> ToolWindowExtractorMode.DISABLE
      else -> when {
        // This checks the application session's controller flag, which is separate from the
        // project session flag tested in getBackendToolWindowMode.
        session.appSession.isController -> {
          when {
            id == decryptString(-951437130 + 23721, -951437130 + 18565, key) ->
              if (Registry.`is`(decryptString(-951437130 + 23706, 951437130 - 22888, key)))
                ToolWindowExtractorMode.PROJECTOR_INSTANCING
              else
                ToolWindowExtractorMode.PER_CLIENT
            id == decryptString(-951437130 + 23707, 951437130 - 47121, key) &&
            !Registry.`is`(decryptString(-951437130 + 23708, 951437130 - 22840, key)) -> ToolWindowExtractorMode.MIRROR
            id == decryptString(-951437130 + 23709, -951437130 + 49922, key) &&
            !BackendDebuggerHost.useLuxDebugger(session.appSession) -> ToolWindowExtractorMode.FALLBACK
            id == decryptString(-951437130 + 23710, 951437130 - 37503, key) ->
              if (Registry.`is`(decryptString(-951437130 + 23711, -951437130 + 44070, key))) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.FALLBACK
            else -> ToolWindowExtractorMode.PROJECTOR_STEALING
          }
        }
        else -> when (id) {
          decryptString(-951437130 + 23712, 951437130 - 26540, key) ->
            if (Registry.`is`(decryptString(-951437130 + 23713, -951437130 + 32152, key))) {
              ToolWindowExtractorMode.MIRROR
            } else {
              ToolWindowExtractorMode.UNSUPPORTED
            }
          decryptString(-951437130 + 23698, -951437130 + 47327, key) -> ToolWindowExtractorMode.MIRROR
          decryptString(-951437130 + 23699, 951437130 - 38788, key) -> ToolWindowExtractorMode.PER_CLIENT
          decryptString(-951437130 + 23700, -951437130 + 46456, key) -> ToolWindowExtractorMode.PER_CLIENT
          else -> ToolWindowExtractorMode.UNSUPPORTED
        }
      }
    }
  }

  fun isSafeToolWindow(id: String): Boolean {
    val key = 62223117189524L.toInt()
    // Only the two table ids return true; every other id, including an empty one, returns false.
    return when (id) {
      decryptString(-1925942580 - 56179, 1925942580 + 41122, key) -> true
      decryptString(-1925942580 - 56176, 1925942580 + 49565, key) -> true
      else -> false
    }
  }

  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    val key = 94101824115679L.toInt()
    // The registry value is read as entries separated by ';', each of the form id=MODE. For
    // example, "A = MIRROR;B=X" with id "A" trims both sides and returns MIRROR.
    val registryValue = Registry.stringValue(decryptString(909363660 - 50358, 909363660 - 41756, key))
    // An empty setting means no override, and resolution continues with the next source.
    if (registryValue.isEmpty()) return null

    for (entry in registryValue.split(';')) {
      // With limit 2, only the first '=' splits. Entries without one are skipped.
      val parts = entry.split('=', limit = 2)
      if (parts.size != 2) continue
      val idConf = parts[0].trim()
      val modeName = parts[1].trim()
      if (id != idConf) continue
      try {
        return ToolWindowExtractorMode.valueOf(modeName)
      }
      catch (e: IllegalArgumentException) {
        Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
      }
    }
    return null
  }

  fun getSupportedToolWindowsList(): String {
    val key = 42350847755447L.toInt()
    return when {
      // CLion and AppCode share one bundle key. All other products use a different one.
      PlatformUtils.isCLion() -> SplitBackendBundle.message(decryptString(1824756540 - 32960, 1824756540 - 20965, key))
      PlatformUtils.isAppCode() -> SplitBackendBundle.message(decryptString(1824756540 - 32960, 1824756540 - 20965, key))
      else -> SplitBackendBundle.message(decryptString(1824756540 - 32969, -1824756540 + 27055, key))
    }
  }

  // Splits a length-prefixed packed string into table entries, unmasking each one
  private fun unpackStrings(packed: String, firstLength: Int, key: Int, start: Int): Int {
    var count = start
    // The first chunk's length is passed in. After each chunk, one char gives the next chunk's
    // length.
    var chunkLength = firstLength
    var offset = 0
    while (true) {
      val chars = packed.substring(offset, offset + chunkLength).toCharArray()
      var j = 0
      do {
        // Each char is XORed with the call key combined with the per-position key, which cycles
        // every 7 positions.
        chars[j] = (chars[j].code xor (key xor stringKeys[j % 7])).toChar()
        j++
      } while (j < chars.size)
      // The returned count is the next free slot, so consecutive calls fill the table in order.
      encodedStrings[count++] = String(chars).intern()
      offset += chunkLength
      if (offset >= packed.length) return count
      chunkLength = packed[offset].code
      offset++
    }
  }

  // Decodes a table entry lazily and caches the result
  private fun decryptString(index: Int, seed: Int, key: Int): String {
    // The slot is the low 16 bits of index, key and the constant combined; the result indexes both
    // tables.
    val slot = (index xor key xor 0xffff96dc.toInt()) and 0xffff
    decodedStrings[slot]?.let { return it }
    val chars = encodedStrings[slot]!!.toCharArray()
    // The low byte of the entry's first char selects a shift from keyTable.
    val shift = keyTable[chars[0].code and 0xff]
    val mixed = seed xor key
    // The even and odd keys come from the low and second bytes of seed xor key, less the shift,
    // wrapped into 0..255. For example, 10 minus a shift of 20 gives -10, which becomes 246.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // The key is rotated right by 3 within 8 bits (1 becomes 32) and mixed with the char just
        // produced. Each char at a given parity therefore depends on the earlier one, and the
        // entry must be processed in order.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    val decoded = String(chars).intern()
    // The result is cached, so later calls with any arguments that map to this slot return it
    // directly.
    decodedStrings[slot] = decoded
    return decoded
  }
}
