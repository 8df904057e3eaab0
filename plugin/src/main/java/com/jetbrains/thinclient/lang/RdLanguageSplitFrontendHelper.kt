/*
 * Merges the module and extension-point information reported by the backend over RPC with the
 * information collected on the frontend into one ModulesInfo. Each module name is classed COMMON,
 * BE or FE by which side reports it. Each of its extensions is flagged by whether its allowed
 * types include that class. Missing mandatory extensions from both sides are merged under a
 * separate rule for COMMON entries. The exception message is assembled from a string table that
 * init fills and decryptString decodes lazily, caching each result.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
    // Per-position keys for the first decoding stage of the string table
    private val CHUNK_KEYS = intArrayOf(59, 66, 70, 63, 40, 115, 75)

    // Start offsets for the second decoding stage, indexed by the low byte of the first char
    private val SUBSTITUTION = intArrayOf(
        187, 160, 140, 168, 162, 94, 42, 253, 174, 60,
        196, 23, 87, 188, 70, 9, 93, 127, 222, 2,
        86, 198, 62, 47, 40, 106, 130, 241, 246, 248,
        36, 59, 103, 126, 154, 111, 117, 143, 41, 58,
        95, 243, 197, 72, 238, 205, 64, 192, 159, 76,
        16, 201, 151, 200, 204, 121, 56, 78, 61, 199,
        166, 175, 142, 217, 244, 128, 82, 223, 250, 136,
        221, 215, 39, 18, 251, 186, 11, 124, 228, 202,
        96, 77, 249, 218, 5, 108, 209, 105, 79, 3,
        75, 132, 37, 99, 110, 85, 35, 178, 184, 145,
        8, 74, 171, 68, 88, 177, 189, 252, 57, 31,
        15, 81, 125, 182, 206, 65, 235, 237, 116, 164,
        161, 211, 48, 51, 115, 255, 176, 44, 220, 109,
        169, 150, 34, 71, 0, 208, 33, 254, 157, 194,
        107, 1, 114, 112, 148, 245, 50, 13, 131, 4,
        224, 102, 170, 32, 163, 83, 122, 100, 6, 30,
        207, 247, 43, 226, 91, 193, 210, 52, 98, 216,
        7, 225, 97, 20, 123, 46, 233, 129, 239, 10,
        80, 152, 133, 27, 149, 22, 17, 236, 138, 73,
        219, 69, 53, 231, 101, 63, 213, 67, 155, 119,
        104, 240, 191, 92, 113, 141, 134, 24, 90, 242,
        54, 147, 14, 120, 185, 230, 45, 165, 212, 158,
        89, 173, 55, 29, 66, 21, 172, 28, 153, 156,
        38, 118, 139, 179, 19, 232, 195, 181, 146, 25,
        144, 137, 12, 214, 84, 135, 203, 180, 227, 183,
        167, 234, 190, 229, 26, 49
    )

    /**
     * Filled once during init and read by decryptString through a slot index computed from its
     * arguments.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache of decoded entries with one slot per table entry; null means that slot has not been
     * decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(3)

    init {
        // Splits the packed table into length-prefixed chunks and applies the first decoding stage
        val data = ""
        val result = arrayOfNulls<String>(3)
        var count = 0
        // The first chunk has a fixed length; every later chunk's length is read from the
        // character that follows the previous chunk.
        var chunkLength = 8
        var index = -1
        while (true) {
            index++
            val chars = data.substring(index, index + chunkLength).toCharArray()
            for (j in chars.indices) {
                // Each character is xored with 113 xor a per-position key, and the keys repeat
                // every seven characters.
                chars[j] = (chars[j].code xor (113 xor CHUNK_KEYS[j % 7])).toChar()
            }
            result[count++] = String(chars).intern()
            index += chunkLength
            // The loop stops once the index reaches the end of data, so the number of chunks read
            // sets how many slots are filled.
            if (index >= data.length) break
            chunkLength = data[index].code
        }
        encryptedStrings = result
    }

    suspend fun collectAllModulesInfo(
        frontendPluginDescriptor: IdeaPluginDescriptor,
        backendPluginId: String
    ): RdLanguageSplitHelper.Companion.ModulesInfo {
        // toInt keeps only the low 32 bits of the literal; the result is passed as the key to
        // every decryptString call here.
        val stringKey = 51721996285197L.toInt()
        // Suspends while the backend reports its view of the modules for the given plugin id.
        val backendInfo = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)
        val frontendInfo = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

        // Merge frontend and backend info: calculate module types (COMMON, BE and FE), and fail with exception if module is in neither list
        val modulesInfo = ArrayList<RdLanguageSplitHelper.Companion.ModuleInfo>()
        // associateBy keeps the last entry when a module name repeats within one side.
        val backendModules = backendInfo.modules.associateBy { it.moduleName }
        val frontendModules = frontendInfo.modules.associateBy { it.moduleName }
        // The set union lists each name once, backend names first and then names only the frontend
        // reports.
        val allModuleNames = backendModules.keys + frontendModules.keys
        for (name in allModuleNames) {
            val isInBE = name in backendModules
            val isInFE = name in frontendModules

            val type =
                when {
                    isInBE && isInFE -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
                    isInBE -> RdLanguageSplitHelper.Companion.ModuleType.BE
                    isInFE -> RdLanguageSplitHelper.Companion.ModuleType.FE

                    else -> throw IllegalStateException(
                        decryptString(2000128200 - 9467, -2000128200 - -24178, stringKey) + name +
                            decryptString(2000128200 - 9468, -2000128200 - -13458, stringKey)
                    )
                }

            // The backend entry wins when both sides report a module, so a COMMON module takes its
            // extensions from the backend; the !! holds because every name comes from one of the
            // two maps.
            val moduleInfo = backendModules[name] ?: frontendModules[name]!!
            val subItemsResolved = moduleInfo.extensions.map {
                // The flag is true only when the extension's allowed types contain the module's
                // computed type; for example, an extension allowed only in FE gets false inside a
                // COMMON module.
                RdLanguageSplitHelper.Companion.ExtensionInfo(it.epName, it.whereItRuns, it.whereItRuns.allowedTypes.contains(type), it.severity, it.implementationList)
            }
            modulesInfo.add(RdLanguageSplitHelper.Companion.ModuleInfo(moduleInfo.moduleName, type, subItemsResolved))
        }

        // Merge frontend and backend info: calculate missingMandatoryExtensions
        val missingMandatoryExtensions = ArrayList<RdLanguageSplitHelper.Companion.ExtensionInfo>()
        val backendEntries = backendInfo.missingMandatoryExtensions.associateBy { it.epName }
        val frontendEntries = frontendInfo.missingMandatoryExtensions.associateBy { it.epName }
        val allNames = backendEntries.keys + frontendEntries.keys
        for (name in allNames) {
            val entry = backendEntries[name] ?: frontendEntries[name]!!
            // A non-COMMON entry is kept if either side reports it missing, while a COMMON entry
            // is kept only when both sides report it missing.
            if (entry.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON) {
                missingMandatoryExtensions.add(entry)
            } else if (name in backendEntries && name in frontendEntries) {
                missingMandatoryExtensions.add(entry)
            }
        }

        return RdLanguageSplitHelper.Companion.ModulesInfo(modulesInfo, missingMandatoryExtensions)
    }

    // Decodes the string table entry selected by id and key, caching the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
        // Only the low 16 bits are kept, and the result must fall inside the three cache slots.
        val slot = (id xor key xor 0x56c0) and 0xffff
        decryptedStrings[slot]?.let { return it }
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The starting offset comes from the table, indexed by the low byte of the entry's first
        // character.
        val start = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - start
        // Wraps the difference back into 0..255; a low byte of 10 with a start of 200 gives -190,
        // which becomes 66.
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - start
        if (oddKey < 0) {
            oddKey += 256
        }
        for (j in chars.indices) {
            if (j % 2 == 0) {
                chars[j] = (chars[j].code xor evenKey).toChar()
                // The key is rotated right by three bits within a byte and then xored with the
                // decoded character, so each output in the even stream depends on the earlier
                // ones; rotating 1 gives 32.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
            } else {
                chars[j] = (chars[j].code xor oddKey).toChar()
                // The odd positions use the same feedback as the even ones, but they start from
                // the second byte of the mixed value.
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
            }
        }
        val result = String(chars).intern()
        // Stores the interned result so that later calls for the same slot skip decoding.
        decryptedStrings[slot] = result
        return result
    }
}
