/*
 * A project startup activity that runs once per process. It reads startup properties, can point
 * the lobby connector at a given server and fingerprint, and can write the resolved lobby
 * configuration URI to a file. Property names, log texts and error texts are not literals: each
 * comes from decodeString, which reads a table that the companion's init fills through
 * unpackStrings and caches each result by slot. A companion AtomicBoolean is shared by every
 * project, and any failure is caught and logged instead of being thrown.
 */
package com.intellij.cwm.lobbyurl

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.license.LobbyConnector
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.MethodResolver
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import java.lang.reflect.InvocationTargetException
import java.net.URI
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.writeText

/**
 * Applies lobby settings passed at startup and writes the resolved lobby URI to a file.
 */
class LobbyUrlActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    val key = 135244890476679L
    // toInt keeps only the low 32 bits of the Long. That Int is the key for every decodeString
    // call here, while the full Long goes to getProperty.
    val stringKey = key.toInt()
    try {
      if (!CodeWithMeAvailabilityService.isAvailable()) {
        // Not available
        return
      }

      // Execute only once
      if (startedFlag.getAndSet(true)) {
        // The flag lives in the companion and is never reset, so only the first project to get
        // here carries on. Among concurrent callers, only the one that sees false proceeds.
        return
      }

      // This is done before any lobby connection is set up below, so that code logs through
      // IdeaRdLoggerFactor.
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)

      // toIntOrNull makes a non-numeric fingerprint behave as if it were absent.
      val jbcFingerprint = getProperty(decodeString(-665311320 - 9916, 665311320 - 12416, stringKey), key)?.toIntOrNull()
      val lobbyUrl = getProperty(decodeString(-665311320 - 9915, 665311320 - 18562, stringKey), key)
      // A relative path is resolved against the process working directory.
      val configFileToWrite = getProperty(decodeString(-665311320 - 9914, -665311320 - -2770, stringKey), key)?.let { Path.of(it).toAbsolutePath() }

      // error throws IllegalStateException, which the outer catch logs, so giving both the
      // fingerprint and the output file does nothing further.
      if (jbcFingerprint != null && configFileToWrite != null) {
        error(decodeString(-665311320 - 9913, -665311320 - -16143, stringKey))
      }

      if (jbcFingerprint != null) {
        logger.info(decodeString(-665311320 - 9920, -665311320 - -3813, stringKey) + jbcFingerprint + decodeString(-665311320 - 9919, 665311320 + 2189, stringKey) + lobbyUrl)
        val connector = LobbyConnector.instance.forProject(project)
        // With no lobby URL property set, a decoded fallback string is passed instead.
        connector.setServerUrl(lobbyUrl ?: decodeString(-665311320 - 9918, 665311320 - 13551, stringKey), jbcFingerprint)
      }

      if (configFileToWrite != null) {
        logger.info(decodeString(-665311320 - 9917, 665311320 + 5253, stringKey) + configFileToWrite)

        // An existing file is renamed to a temp file in the same directory and then deleted, so
        // writeText later creates the file anew.
        if (Files.exists(configFileToWrite)) {
          logger.info(configFileToWrite.toString() + decodeString(-665311320 - 9924, -665311320 - -6400, stringKey))
          val tempFile = Files.createTempFile(configFileToWrite.parent, "", decodeString(-665311320 - 9923, -665311320 - -8197, stringKey)).toAbsolutePath()
          Files.move(configFileToWrite, tempFile)
          logger.info(decodeString(-665311320 - 9928, -665311320 - 8421, stringKey) + configFileToWrite + decodeString(-665311320 - 9927, 665311320 - 21189, stringKey) + tempFile)
          Files.delete(tempFile)
          logger.info(decodeString(-665311320 - 9926, -665311320 - -10717, stringKey) + tempFile)
        }

        // A missing service becomes a RuntimeException whose message carries the class name, its
        // class loader and the current ClientId.
        val codeWithMeSystemSettings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
          ?: throw RuntimeException(decodeString(-665311320 - 9925, -665311320 - -14511, stringKey) + CodeWithMeSystemSettings::class.java.name + decodeString(-665311320 - 9900, -665311320 - -12061, stringKey) + CodeWithMeSystemSettings::class.java.classLoader + decodeString(-665311320 - 9899, -665311320 - -17773, stringKey) + ClientId.currentOrNull + ")")

        val currentConfig = codeWithMeSystemSettings.currentConfig
        // first suspends until the settings flow emits a configuration that is not Loading.
        val config = currentConfig.first { it !is LobbyServerConfiguration.Loading }

        // Only the Public case yields a URI; Disabled, Enterprise and Loading all throw.
        val configurationUrl: URI = when (config) {
          LobbyServerConfiguration.Disabled -> error(decodeString(-665311320 - 9898, 665311320 + 9039, stringKey))
          is LobbyServerConfiguration.Enterprise -> error(decodeString(-665311320 - 9897, 665311320 - 1130, stringKey))
          is LobbyServerConfiguration.Public -> {
            if (config.url.isEditable) {
              val urlInSettings = config.url.serverURL

              // An editable URL still equal to the default is logged as an error. It is then
              // replaced by a decoded URL through a second service lookup.
              if (urlInSettings == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
                logger.error(decodeString(-665311320 - 9904, -665311320 - 7835, stringKey))

                val codeWithMeSystemSettings2 = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
                  ?: throw RuntimeException(decodeString(-665311320 - 9903, 665311320 + 9353, stringKey) + CodeWithMeSystemSettings::class.java.name + decodeString(-665311320 - 9902, 665311320 - 7838, stringKey) + CodeWithMeSystemSettings::class.java.classLoader + decodeString(-665311320 - 9901, -665311320 - 7407, stringKey) + ClientId.currentOrNull + ")")
                codeWithMeSystemSettings2.setLobbyUrlToPropertiesComponent(URL(decodeString(-665311320 - 9908, 665311320 - 18528, stringKey)))
              }
            }

            logger.info(decodeString(-665311320 - 9906, -665311320 - 7444, stringKey) + config.url.serverURL)

            // The branch value is the connector future's result, waited for at most one minute. A
            // timeout or a failed future throws, and the outer catch logs it, so no file is
            // written.
            LobbyConnector.instance.forProject(project).getFuture().toCompletableFuture().get(1, TimeUnit.MINUTES)
          }
          LobbyServerConfiguration.Loading -> error(decodeString(-665311320 - 9907, -665311320 - -8974, stringKey))
        }
        logger.info(decodeString(-665311320 - 9905, 665311320 - 336, stringKey) + configurationUrl + decodeString(-665311320 - 9912, -665311320 - -18458, stringKey) + configFileToWrite)
        // Creates or overwrites the file with the URI text.
        configFileToWrite.writeText(configurationUrl.toString())
        logger.info(decodeString(-665311320 - 9910, 665311320 + 3112, stringKey) + configurationUrl + decodeString(-665311320 - 9909, -665311320 - -604, stringKey) + configFileToWrite)
      }
    }
    catch (e: Throwable) {
      // Catching Throwable means execute itself never fails; errors only reach the log.
      Logger.getInstance(javaClass).error(decodeString(-665311320 - 9948, -665311320 - -14022, stringKey) + e.message, e)
    }
  }

  /**
   * Resolves a method through MethodResolver from a fixed id and the caller's key, then invokes it
   * statically with the packed name. Unwrapping InvocationTargetException lets the real cause
   * reach execute's catch.
   */
  private fun getProperty(name: String, key: Long): String? {
    val arguments = MethodResolver.packArguments(name)
    val method = MethodResolver.resolve(-7976435003873769114L, key)
    try {
      return method.invoke(null, *arguments) as String?
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  companion object {
    /**
     * Used by unpackStrings, cycled by character position modulo 7.
     */
    private val CHUNK_MASK = intArrayOf(26, 42, 23, 80, 121, 29, 45)

    /**
     * Used by decodeString: the low byte of an entry's first character selects the offset
     * subtracted from both running keys.
     */
    private val SUBSTITUTION = intArrayOf(
      38, 162, 74, 212, 100, 20, 119, 105, 254, 230, 190, 242, 144, 114, 225, 132,
      55, 90, 226, 85, 240, 172, 18, 171, 112, 4, 158, 235, 233, 239, 65, 160,
      39, 71, 165, 99, 163, 10, 36, 2, 143, 107, 77, 116, 199, 183, 117, 152,
      246, 173, 182, 145, 106, 88, 56, 42, 166, 207, 192, 188, 186, 51, 220, 40,
      113, 214, 195, 210, 66, 120, 91, 217, 255, 78, 161, 81, 49, 169, 253, 228,
      130, 247, 179, 52, 137, 203, 177, 122, 5, 126, 27, 13, 102, 191, 62, 216,
      202, 31, 45, 250, 19, 8, 24, 46, 241, 29, 155, 141, 156, 185, 219, 245,
      23, 6, 123, 205, 14, 84, 9, 7, 208, 234, 34, 43, 93, 53, 174, 252,
      135, 248, 26, 67, 157, 79, 168, 37, 73, 94, 236, 22, 136, 133, 200, 128,
      108, 204, 44, 92, 127, 211, 47, 224, 57, 146, 11, 238, 251, 153, 222, 82,
      83, 61, 1, 196, 58, 41, 48, 89, 181, 213, 64, 175, 109, 223, 63, 17,
      28, 180, 125, 147, 170, 138, 101, 215, 25, 16, 149, 227, 12, 150, 30, 96,
      249, 237, 229, 129, 70, 194, 121, 243, 98, 0, 139, 134, 176, 187, 59, 15,
      110, 76, 131, 124, 189, 80, 232, 50, 142, 118, 104, 72, 197, 218, 68, 209,
      154, 103, 198, 231, 87, 159, 75, 115, 148, 97, 244, 95, 178, 193, 164, 86,
      140, 3, 54, 167, 206, 111, 69, 221, 60, 21, 184, 151, 33, 201, 32, 35
    )

    private var sessionId: String? = ""

    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    @JvmField
    val configKey: String

    @JvmField
    val configFileName: String

    private val propertyName: String

    private val logger: Logger

    private val startedFlag: AtomicBoolean

    /**
     * encryptedStrings and decodedStrings must be set before the first decodeString call, so the
     * decoded fields follow them.
     */
    init {
      val key = 46090766533999L.toInt()
      encryptedStrings = unpackStrings()
      // Holds 38 slots to match the table; a slot outside 0..37 throws
      // ArrayIndexOutOfBoundsException.
      decodedStrings = arrayOfNulls(38)
      configKey = decodeString(-1472473817, -1472463779, key)
      configFileName = decodeString(-1472473824, 1472468852, key)
      propertyName = decodeString(-1472473823, 1472471218, key)
      logger = Logger.getInstance(LobbyUrlActivity::class.java)
      startedFlag = AtomicBoolean(false)
    }

    @JvmStatic
    fun setSessionId(sessionId: String?) {
      this.sessionId = sessionId
    }

    @JvmStatic
    fun getSessionId(): String? = sessionId

    /**
     * Splits the two packed blocks into length-prefixed chunks and unmasks each chunk.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(38)
      var count = 0
      var packed = ""
      // The first chunk's length is given here; each later length is read from the character that
      // follows the previous chunk.
      var chunkLength = '+'.code
      var xorKey = 60
      var position = -1
      var secondBlock = false
      while (true) {
        // Skips the length character before reading the chunk.
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // Each character is XORed with the block key combined with the mask entry for its
          // position.
          chars[j] = (chars[j].code xor (xorKey xor CHUNK_MASK[j % 7])).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // Another length character remains, so the same block continues.
        if (position < packed.length) {
          chunkLength = packed[position].code
          continue
        }
        if (secondBlock) {
          break
        }
        // After the first block is used up, the second starts with its own initial length and key;
        // the loop ends after it.
        packed = ""
        chunkLength = '\u001c'.code
        xorKey = 85
        position = -1
        secondBlock = true
      }
      return strings
    }

    /**
     * Decodes the table entry selected by [index] and [key], caching the result.
     */
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits survive the mask, and they pick the table entry; the same index and
      // key always map to the same slot.
      val slot = (index xor key xor 0xffff906b.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        // Uses the low byte of seed xor key minus the offset, wrapped into 0..255. For example,
        // byte 10 with offset 30 gives -20, plus 256, so 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // Uses the second byte the same way for odd positions.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the byte right by 3, so 1 becomes 32, then XORs in the just-decoded
            // character. Each character therefore depends on every earlier character of the same
            // parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Later calls for the same slot return this cached string without decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
