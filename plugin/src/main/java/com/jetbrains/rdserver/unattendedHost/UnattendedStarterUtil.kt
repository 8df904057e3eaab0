/*
 * Prepares and launches the host's unattended mode. premain settles a new-UI flag before startup,
 * and start runs session setup, parses port and listen-host options, records restart arguments and
 * initializes the mode inside a telemetry span. Text literals come from a table built in the init
 * block, which decode turns into strings and caches. Reflective calls located through
 * ReflectionSupport are invoked statically, and any InvocationTargetException is rethrown as its
 * underlying cause so callers see the real error. premain writes needsToStoreNewUiInStart and
 * start reads it, so premain must run first for that flag to take effect.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionSupport
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.ports.FixedPortSelector
import com.jetbrains.rdserver.ports.PortSelector
import io.opentelemetry.api.trace.StatusCode
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.io.path.exists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {
  /**
   * Holds up to 32 entries filled once by init; decode reads them by index, so every index decode
   * computes must fall in 0..31.
   */
  private val encodedStrings: Array<String?>
  /**
   * Cache parallel to encodedStrings; a slot stays null until decode first resolves that index.
   */
  private val decodedStrings: Array<String?>

  // Splits the packed data into length-prefixed chunks and XOR-decodes each chunk
  init {
    val table = arrayOfNulls<String>(32)
    var count = 0
    var packed = ""
    var packedLength = packed.length
    // The first chunk's length comes from this character's code, 25; each later length is read
    // from the character that follows the previous chunk.
    var chunkLength = '\u0019'.code
    var chunkKey = 5
    var position = -1
    var lastSegment = false
    while (true) {
      // Steps over the length character so the substring starts at the chunk's first data
      // character.
      position++
      val chars = packed.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // The mask cycles with period 7, so indices 0, 7 and 14 share a mask; it is combined with
        // the chunk key, giving 5 xor 122 = 127 for index 0 of the first segment.
        val mask = when (index % 7) {
          0 -> 122
          1 -> 105
          2 -> 76
          3 -> 16
          4 -> 40
          5 -> 58
          else -> 104
        }
        chars[index] = (chars[index].code xor (chunkKey xor mask)).toChar()
        index++
      }
      while (index < chars.size)
      // count grows by one per chunk, so at most 32 chunks fit in the table.
      table[count++] = String(chars).intern()
      position += chunkLength
      // More data remains, so the character at position is the next chunk's length prefix.
      if (position < packedLength) {
        chunkLength = packed[position].code
        continue
      }
      // Both segments have been read, so the loop ends; otherwise the second segment is loaded
      // below.
      if (lastSegment) break
      packed = ""
      packedLength = packed.length
      // The second segment uses its own first length, 4, and chunk key, 45; lastSegment makes the
      // next exhaustion end the loop.
      chunkLength = '\u0004'.code
      chunkKey = 45
      position = -1
      lastSegment = true
    }
    encodedStrings = table
    decodedStrings = arrayOfNulls(32)
  }

  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  internal fun premain() {
    // Only the low 32 bits of this constant reach decode and findMethod through key.toInt() and
    // key.
    val key = 111426789811502L
    val remoteControl = UnattendedHostRemoteControlHandler.remoteControlFeatureEnabled()
    // Packs a single decoded string as the argument list for the reflective call found next.
    val arguments = ReflectionSupport.packArguments(
      decode(1841664570 + (-12848).toChar().code, -1841664570 + -(-31005).toChar().code, key.toInt()))
    val method = ReflectionSupport.findMethod(-6355915939477032769L, key)
    val clientValue = (try {
      // The null receiver means the located method is invoked as a static method.
      method.invoke(null, *arguments)
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflection wrapper so the caller gets the exception the target method threw.
      throw e.targetException
    }) as String?
    var newUiValue: Boolean? = with(UnattendedModeManagerImpl) { clientValue.toBooleanWithNumerics() }

    // A value is only taken from the reflective call when remote control is enabled; otherwise the
    // marker file decides.
    if (remoteControl != null && newUiValue != null) {
      logger.info(decode(1841664570 + (-12847).toChar().code, 1841664570 + (-32141).toChar().code, key.toInt()) +
                  newUiValue +
                  decode(1841664570 + (-12850).toChar().code, -1841664570 - 28670, key.toInt()))
    }
    else {
      // No usable value, so the presence of a file in the config directory decides
      val markerFile = PathManager.getConfigDir()
        .resolve(decode(1841664570 + (-12849).toChar().code, 1841664570 + (-29604).toChar().code, key.toInt()))
      val markerExists = markerFile.exists()
      // With remote control off, the marker alone decides: present gives true, absent gives false.
      if (remoteControl == null) {
        newUiValue = markerExists
      }
      else if (!markerExists) {
        logger.info(decode(1841664570 + (-12843).toChar().code, -1841664570 + -(-31328).toChar().code, key.toInt()))
        newUiValue = true
      }
    }

    if (remoteControl == null) {
      // True here means the chosen value equals the UI state currently in effect.
      needsToStoreNewUiInStart = newUiValue == ExperimentalUI.isNewUI()
    }
    else if (newUiValue != null && newUiValue != ExperimentalUI.isNewUI()) {
      // Override new ui value for one session if there is a mismatch
      NewUiValue.overrideNewUiForOneRemDevSession(newUiValue)
      needsToStoreNewUiInStart = true
    }
    // Set last, after the new-UI choice has been made.
    UnattendedModeManagerImpl.getInstance().isUnattendedMode = true
  }

  /**
   * Defaults to false; only premain sets it, and start reads it only when remote control is
   * enabled.
   */
  private var needsToStoreNewUiInStart = false

  /**
   * Runs session setup through up to three reflective calls to the same method id, each with two
   * decoded string arguments, in a fixed order: trust, then first, then second.
   */
  private fun setupInitialConfiguration() {
    val key = 97834963082039L
    val remoteControl = UnattendedHostRemoteControlHandler.remoteControlFeatureEnabled()
    logger.info(decode(96991800 - (-25565).toChar().code, -96991800 - -(-30669).toChar().code, key.toInt()))
    // The log line above is written even when remote control is off, but none of the calls run.
    if (remoteControl == null) return

    // The trust call runs only when shouldTrustAllProjects is set; the other two always run once
    // remote control is on.
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArguments = ReflectionSupport.packArguments(
        decode(96991800 - (-25564).toChar().code, 96991800 - (-23598).toChar().code, key.toInt()),
        decode(96991800 - (-25571).toChar().code, 96991800 - (-28315).toChar().code, key.toInt()))
      val trustMethod = ReflectionSupport.findMethod(-7029268779020754150L, key)
      try {
        trustMethod.invoke(null, *trustArguments)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    val firstArguments = ReflectionSupport.packArguments(
      decode(96991800 - (-25570).toChar().code, -96991800 - -(-2646).toChar().code, key.toInt()),
      decode(96991800 - (-25569).toChar().code, -96991800 - -(-21043).toChar().code, key.toInt()))
    val firstMethod = ReflectionSupport.findMethod(-7029268779020754150L, key)
    try {
      firstMethod.invoke(null, *firstArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    val secondArguments = ReflectionSupport.packArguments(
      decode(96991800 - (-25568).toChar().code, -96991800 - -(-30163).toChar().code, key.toInt()),
      decode(96991800 - (-25575).toChar().code, 96991800 - (-29050).toChar().code, key.toInt()))
    val secondMethod = ReflectionSupport.findMethod(-7029268779020754150L, key)
    try {
      secondMethod.invoke(null, *secondArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Removes this module's own options from args and returns what remains for the caller.
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val clp = DefaultParser()
    // The true flag is commons-cli's stopAtNonOption: parsing stops at the first unrecognized
    // token, and it and all later tokens are returned unparsed instead of raising an error.
    val commandLine = clp.parse(buildCommonRemoteModeCliOptions(), args.toTypedArray(), true)
    return commandLine.args
  }

  /**
   * Completes startup and blocks until unattended mode is initialized and its link printed; it
   * suspends while switching to the EDT.
   */
  internal suspend fun start(defaultPort: PortSelector, args: List<String>, overrideOptionSet: Options? = null) {
    val key = 29983052857775L
    val remoteControl = UnattendedHostRemoteControlHandler.remoteControlFeatureEnabled()
    val headless = application.isHeadlessEnvironment
    // With remote control on, storeNewUi follows premain's flag after setup; with it off, it is
    // true only in a headless environment.
    val storeNewUi = if (remoteControl != null) {
      if (headless) {
        // In a headless session icons are activated before setup runs.
        IconManager.activate(null)
      }
      setupInitialConfiguration()
      CustomInstallPathHelper.checkPath()
      needsToStoreNewUiInStart
    }
    else headless

    if (storeNewUi) {
      // Runs on the EDT with any modality, so the action is not held back by an open modal dialog.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        StartNewUiAction()
      }
    }

    val clp = DefaultParser()
    // overrideOptionSet is used only with remote control on; when one is given, stopAtNonOption is
    // false, so commons-cli rejects unrecognized options instead of stopping at them.
    val cmd = clp.parse((if (remoteControl != null) overrideOptionSet else null) ?: buildCommonRemoteModeCliOptions(),
                        args.toTypedArray(), overrideOptionSet == null)

    // A p value is honored only with remote control on; a non-numeric value throws
    // NumberFormatException from toInt.
    val portSelector = (if (remoteControl != null) cmd.getOptionValue('p') else null)
                         ?.let { FixedPortSelector(it.toInt()) }
                       ?: defaultPort

    // Stays null when l is absent or remote control is off; getByName may perform a name lookup.
    val host = (if (remoteControl != null) cmd.getOptionValue('l') else null)
                 ?.let { InetAddress.getByName(it) }

    // Restart arguments start with one fixed entry; for example, with remote control on, l set to
    // a host and p set to 5990, the list becomes the fixed entry, the l flag, the host, the p flag
    // and "5990".
    val restartArgs = mutableListOf(decode(113768760 + (-13469).toChar().code, 113768760 + (-27580).toChar().code, key.toInt()))
    if (remoteControl != null) {
      cmd.getOptionValue('l')?.let {
        restartArgs.addAll(listOf(decode(113768760 + (-13470).toChar().code, -113768760 + -(-28389).toChar().code, key.toInt()), it))
      }
    }
    // Unlike l, the p value is copied into restart arguments even when remote control is off.
    cmd.getOptionValue('p')?.let {
      restartArgs.addAll(listOf(decode(113768760 + (-13471).toChar().code, -113768760 + -(-30626).toChar().code, key.toInt()), it))
    }
    Restarter.setMainAppArgs(restartArgs)

    val span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decode(113768760 + (-13472).toChar().code, -113768760 + -(-3531).toChar().code, key.toInt()))
      .startSpan()
    try {
      span.makeCurrent().use {
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(host, portSelector)

        // Throws NullPointerException if no link was produced, which the handler below records as
        // a span error.
        val directLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
        println(decode(113768760 + (-13467).toChar().code, -113768760 + -(-2226).toChar().code, key.toInt()) + directLink)
        logger.info(decode(113768760 + (-13468).toChar().code, -113768760 + -(-1009).toChar().code, key.toInt()) + directLink)
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  /**
   * Builds a new Options instance on each call with two options, each taking exactly one argument
   * and carrying a long name, a description and an argument name.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val key = 71799029028582L
    return Options().apply {
      addOption(Option.builder("")
                  .longOpt(decode(-60685410 + -(-4157).toChar().code, 60685410 + (-3223).toChar().code, key.toInt()))
                  .desc(decode(-60685410 + -(-4154).toChar().code, 60685410 + (-17255).toChar().code, key.toInt()))
                  .hasArg()
                  .argName(decode(-60685410 + -(-4155).toChar().code, 60685410 + (-29471).toChar().code, key.toInt()))
                  .build())
      addOption(Option.builder("")
                  .longOpt(decode(-60685410 + -(-4160).toChar().code, -60685410 + -(-25503).toChar().code, key.toInt()))
                  .desc(decode(-60685410 + -(-4161).toChar().code, 60685410 + (-29384).toChar().code, key.toInt()))
                  .hasArg()
                  .argName(decode(-60685410 + -(-4158).toChar().code, -60685410 + -(-672).toChar().code, key.toInt()))
                  .build())
    }
  }

  // Decodes an entry of the string table once and caches the result
  private fun decode(selector: Int, seed: Int, key: Int): String {
    // The selector, key and constant are combined, and the low 16 bits become the table index,
    // which must land in 0..31.
    val index = (selector xor key xor 0xffffc524.toInt()) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // The shift is read from the still-encoded first character's low byte through a fixed
      // lookup; 255 falls to the else branch.
      val shift = when (chars[0].code and 0xff) {
        0 -> 121
        1 -> 93
        2 -> 195
        3 -> 39
        4 -> 26
        5 -> 179
        6 -> 246
        7 -> 214
        8 -> 212
        9 -> 74
        10 -> 151
        11 -> 180
        12 -> 66
        13 -> 245
        14 -> 156
        15 -> 125
        16 -> 117
        17 -> 223
        18 -> 193
        19 -> 52
        20 -> 4
        21 -> 70
        22 -> 77
        23 -> 78
        24 -> 115
        25 -> 127
        26 -> 149
        27 -> 90
        28 -> 135
        29 -> 174
        30 -> 208
        31 -> 184
        32 -> 89
        33 -> 164
        34 -> 139
        35 -> 236
        36 -> 36
        37 -> 253
        38 -> 225
        39 -> 153
        40 -> 227
        41 -> 216
        42 -> 84
        43 -> 194
        44 -> 192
        45 -> 34
        46 -> 163
        47 -> 103
        48 -> 63
        49 -> 162
        50 -> 222
        51 -> 62
        52 -> 47
        53 -> 112
        54 -> 67
        55 -> 173
        56 -> 244
        57 -> 88
        58 -> 166
        59 -> 109
        60 -> 108
        61 -> 86
        62 -> 144
        63 -> 85
        64 -> 142
        65 -> 38
        66 -> 158
        67 -> 243
        68 -> 238
        69 -> 254
        70 -> 76
        71 -> 54
        72 -> 239
        73 -> 189
        74 -> 231
        75 -> 252
        76 -> 183
        77 -> 165
        78 -> 200
        79 -> 46
        80 -> 119
        81 -> 72
        82 -> 197
        83 -> 16
        84 -> 215
        85 -> 69
        86 -> 14
        87 -> 141
        88 -> 24
        89 -> 114
        90 -> 42
        91 -> 53
        92 -> 29
        93 -> 105
        94 -> 101
        95 -> 27
        96 -> 147
        97 -> 28
        98 -> 0
        99 -> 128
        100 -> 204
        101 -> 160
        102 -> 35
        103 -> 188
        104 -> 10
        105 -> 148
        106 -> 237
        107 -> 15
        108 -> 19
        109 -> 129
        110 -> 100
        111 -> 177
        112 -> 224
        113 -> 123
        114 -> 1
        115 -> 94
        116 -> 113
        117 -> 87
        118 -> 250
        119 -> 133
        120 -> 169
        121 -> 230
        122 -> 226
        123 -> 8
        124 -> 102
        125 -> 205
        126 -> 161
        127 -> 176
        128 -> 211
        129 -> 234
        130 -> 247
        131 -> 150
        132 -> 228
        133 -> 134
        134 -> 68
        135 -> 168
        136 -> 186
        137 -> 61
        138 -> 104
        139 -> 11
        140 -> 251
        141 -> 81
        142 -> 207
        143 -> 118
        144 -> 57
        145 -> 44
        146 -> 138
        147 -> 190
        148 -> 2
        149 -> 175
        150 -> 45
        151 -> 97
        152 -> 50
        153 -> 60
        154 -> 203
        155 -> 232
        156 -> 5
        157 -> 43
        158 -> 65
        159 -> 229
        160 -> 79
        161 -> 235
        162 -> 106
        163 -> 172
        164 -> 152
        165 -> 187
        166 -> 185
        167 -> 91
        168 -> 122
        169 -> 206
        170 -> 23
        171 -> 96
        172 -> 51
        173 -> 220
        174 -> 137
        175 -> 233
        176 -> 209
        177 -> 145
        178 -> 219
        179 -> 33
        180 -> 131
        181 -> 182
        182 -> 59
        183 -> 255
        184 -> 132
        185 -> 143
        186 -> 83
        187 -> 120
        188 -> 82
        189 -> 248
        190 -> 171
        191 -> 157
        192 -> 181
        193 -> 56
        194 -> 95
        195 -> 17
        196 -> 111
        197 -> 99
        198 -> 73
        199 -> 136
        200 -> 126
        201 -> 218
        202 -> 154
        203 -> 196
        204 -> 98
        205 -> 25
        206 -> 221
        207 -> 124
        208 -> 6
        209 -> 210
        210 -> 146
        211 -> 48
        212 -> 13
        213 -> 202
        214 -> 110
        215 -> 18
        216 -> 7
        217 -> 242
        218 -> 20
        219 -> 213
        220 -> 130
        221 -> 201
        222 -> 40
        223 -> 198
        224 -> 3
        225 -> 199
        226 -> 116
        227 -> 9
        228 -> 37
        229 -> 22
        230 -> 31
        231 -> 30
        232 -> 49
        233 -> 55
        234 -> 41
        235 -> 80
        236 -> 159
        237 -> 178
        238 -> 12
        239 -> 32
        240 -> 58
        241 -> 241
        242 -> 21
        243 -> 155
        244 -> 71
        245 -> 170
        246 -> 217
        247 -> 167
        248 -> 240
        249 -> 92
        250 -> 64
        251 -> 75
        252 -> 107
        253 -> 191
        254 -> 140
        else -> 249
      }
      // Even and odd positions get separate starting keys from the low and second bytes of seed
      // xor key, each reduced by shift modulo 256; for example, mixed 0x1234 with shift 0x20 gives
      // evenKey 0x14 and oddKey 0x12 - 0x20 + 256 = 242.
      val mixed = seed xor key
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
          // After each character, its key is rotated right by 3 within 8 bits and mixed with the
          // decoded character, so every output depends on all earlier characters at the same
          // parity.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interning and caching mean later calls with the same index return the same String instance
      // without repeating the work.
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }
}
