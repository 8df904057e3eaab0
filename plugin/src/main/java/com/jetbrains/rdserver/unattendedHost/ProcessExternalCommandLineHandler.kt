/*
 * Dispatches a requested dialog name to what it opens. Three names make the starter invoke an
 * action, one opens the plugin manager configurable against the default project, and one opens the
 * full settings dialog. Any other name, or null, shows an error dialog and returns exit code 1.
 * Every name, action id and message key is decoded at call time by decryptString, which reads a
 * string pool built when the companion object initializes and caches each result by slot.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

internal class ProcessExternalCommandLineHandler(
  private val requestedDialog: String?,
  private val starter: ShowDialogStarter,
) {
  suspend operator fun invoke(): CliResult {
    val key = 59081438793657L
    // This runs on every invocation, before any name is compared.
    UnattendedHostRemoteControlHandler.y()

    // Matching uses string equality against the decoded names, so a null requestedDialog never
    // matches a branch and reaches else.
    return when (requestedDialog) {
      decryptString(-131332140 - -2724, 131332140 - 21334, key.toInt()) -> {
        starter.invokeAction(decryptString(-131332140 - -2719, -131332140 - -12884, key.toInt()))
        CliResult.OK
      }
      decryptString(-131332140 - -2725, 131332140 - 3658, key.toInt()) -> {
        starter.invokeAction(decryptString(-131332140 - -2716, -131332140 - -10229, key.toInt()))
        CliResult.OK
      }
      decryptString(-131332140 - -2727, -131332140 - -22164, key.toInt()) -> {
        // The cast gives access to getServiceAsync, which suspends instead of blocking while the
        // ProjectManager service is obtained.
        val app = application as ComponentManagerEx
        val defaultProject = app.getServiceAsync(ProjectManager::class.java).defaultProject
        val configurable = PluginManagerConfigurable()
        // The finally releases the configurable's UI resources even if editConfigurable throws.
        try {
          ShowSettingsUtil.getInstance().editConfigurable(defaultProject, configurable)
        }
        finally {
          configurable.disposeUIResources()
        }
        CliResult.OK
      }
      decryptString(-131332140 - -2730, 131332140 + 1397, key.toInt()) -> {
        starter.invokeAction(decryptString(-131332140 - -2717, -131332140 - -29649, key.toInt()))
        CliResult.OK
      }
      decryptString(-131332140 - -2726, -131332140 - -23946, key.toInt()) -> {
        val app = application as ComponentManagerEx
        val defaultProject = app.getServiceAsync(ProjectManager::class.java).defaultProject
        ShowSettingsUtil.getInstance().showSettingsDialog(defaultProject, *ShowSettingsUtilImpl.getConfigurableGroups(defaultProject, true))
        CliResult.OK
      }
      else -> {
        // A null requestedDialog is replaced by another pooled string, so the message always has
        // an argument.
        val message = CodeWithMeUnattendedHostBundle.message(decryptString(-131332140 - -2722, 131332140 - 7234, key.toInt()),
                                                             requestedDialog ?: decryptString(-131332140 - -2723, 131332140 - 16551, key.toInt()))
        Messages.showErrorDialog(message, CommonBundle.message(decryptString(-131332140 - -2720, 131332140 - 17940, key.toInt())))
        // The exit code is 1 and the result carries the same text that was shown in the dialog.
        CliResult(1, message)
      }
    }
  }

  private companion object {
    private val PACK_XOR_TABLE = intArrayOf(14, 114, 92, 91, 3, 98, 34)

    private val SUBSTITUTION_TABLE = intArrayOf(
      6, 118, 7, 165, 250, 144, 207, 141, 82, 50,
      10, 131, 241, 168, 204, 122, 203, 217, 12, 23,
      184, 146, 24, 108, 39, 248, 152, 64, 132, 176,
      175, 2, 134, 16, 218, 124, 9, 208, 104, 73,
      28, 101, 98, 212, 83, 228, 224, 156, 54, 244,
      234, 170, 149, 30, 56, 140, 187, 164, 180, 61,
      254, 115, 220, 190, 209, 135, 125, 78, 148, 8,
      249, 1, 35, 21, 92, 116, 225, 214, 94, 236,
      112, 117, 216, 17, 57, 126, 51, 34, 160, 88,
      167, 55, 42, 193, 67, 47, 107, 130, 231, 205,
      87, 60, 63, 188, 210, 182, 206, 102, 186, 41,
      169, 150, 251, 113, 197, 198, 33, 162, 58, 237,
      46, 161, 192, 52, 129, 111, 100, 103, 76, 232,
      22, 119, 242, 147, 31, 230, 5, 166, 65, 114,
      74, 49, 123, 221, 194, 138, 25, 53, 106, 121,
      235, 80, 13, 243, 227, 38, 15, 70, 215, 26,
      37, 0, 226, 89, 245, 14, 155, 44, 157, 246,
      27, 191, 93, 247, 40, 153, 127, 172, 86, 75,
      163, 85, 68, 151, 66, 91, 79, 3, 211, 19,
      136, 110, 185, 109, 158, 253, 36, 174, 154, 96,
      159, 95, 71, 97, 202, 99, 229, 18, 128, 11,
      183, 4, 105, 181, 255, 200, 196, 120, 81, 189,
      32, 195, 199, 59, 252, 62, 177, 133, 219, 90,
      233, 173, 77, 84, 145, 29, 213, 72, 222, 178,
      201, 137, 45, 143, 223, 48, 179, 239, 69, 238,
      171, 240, 139, 43, 20, 142,
    )

    /**
     * This is built once at companion initialization; PACK_XOR_TABLE is declared above it, so it
     * is already set when unpackStrings reads it.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()

    /**
     * This cache runs parallel to encryptedStrings, and a null slot means that entry has not been
     * decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(17)

    // Both packed pools hold length-prefixed chunks; the first chunk length of each pool is fixed.
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(17)
      // The second pool continues at the slot where the first one stopped, so both pools fill one
      // 17-slot array.
      val count = unpackInto(result, 0, "", 8, 57)
      unpackInto(result, count, "", 2, 17)
      return result
    }

    /**
     * Each chunk is XORed char by char with poolKey xor PACK_XOR_TABLE[i % 7], and is then
     * interned. The char after a chunk gives the next chunk's length. The return value is the
     * index after the last slot written.
     */
    private fun unpackInto(target: Array<String?>, start: Int, packed: String, firstLength: Int, poolKey: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        var i = 0
        do {
          chars[i] = (chars[i].code xor (poolKey xor PACK_XOR_TABLE[i % 7])).toChar()
          i++
        }
        while (i < chars.size)
        target[count++] = String(chars).intern()
        position += length
        if (position >= packed.length) {
          return count
        }
        length = packed[position].code
        position++
      }
    }

    // Lazily decodes and caches one pooled string; the slot and the rolling keys come from the arguments.
    private fun decryptString(index: Int, salt: Int, key: Int): String {
      // The slot is masked to 16 bits and must land inside the 17-entry arrays.
      val slot = (index xor key xor 0x1dc3) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first encoded char's low byte selects the shift that offsets both rolling keys.
        val shift = SUBSTITUTION_TABLE[chars[0].code and 0xff]
        val mixed = salt xor key
        // The low byte of salt xor key gives the key for even positions, and the next byte gives
        // the key for odd positions. Each is wrapped into 0..255, so a low byte of 10 with a shift
        // of 20 gives -10 + 256 = 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Within a byte this is a rotate right by 3, so 1 becomes 32. It is then mixed with
            // the char just decoded, so each key depends on the earlier output at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interning and caching mean each slot is decoded at most once.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
