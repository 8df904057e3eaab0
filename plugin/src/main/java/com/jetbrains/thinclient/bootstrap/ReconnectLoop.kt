/*
 * Drives connection attempts until one succeeds. run reads the current ConnectionInfo from the
 * state flow and starts a watcher coroutine. It then repeatedly marks the tracker as Connecting
 * and calls owner.connect inside a fresh nested lifetime until a call returns normally. A failed
 * attempt ends its lifetime and is reported to the lifecycle collector, then it rethrows, retries
 * at once when the target URI has changed, or waits the reconnect interval. Log texts come from a
 * cache in the companion, filled by unpackStrings at class load and read through decodeString.
 */
package com.jetbrains.thinclient.bootstrap

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.b.b.E
import com.intellij.platform.split.connection.b.b.y
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.bootstrap.config.Timeouts
import com.jetbrains.thinclient.bootstrap.errors.NonRetryableConnectionException
import com.jetbrains.thinclient.bootstrap.state.ConnectionStates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.TimeSource

/**
 * - initiates connection;
 * - tries to reconnect by launching another connection once the previous attempt fails;
 * - sends appropriate state transitions.
 */
internal class ReconnectLoop(
  private val stateFlow: StateFlow<ConnectionInfo>,
  private val owner: ConnectionManager
) {

  /**
   * Returns normally only after a connect call succeeds. It exits by exception on cancellation, or
   * on a non-retried error whose target URI has not changed. The caller's scope is checked at the
   * top of every attempt and again after success.
   */
  suspend fun run(scope: CoroutineScope) {
    val initialInfo = stateFlow.value
    owner.logMessage(
      logger,
      decodeString(-711710100 + -(-24127).toChar().code, -711710100 - 20116, STRING_KEY.toInt()) + initialInfo.uri()
    )

    // Launched before the first attempt so the watcher runs alongside every attempt. It receives
    // the initial info and is cancelled only on the success path below.
    val targetWatcherJob = scope.launch(Dispatchers.Default) {
      watchTargetState(initialInfo, scope)
    }

    // Each attempt gets a lifetime nested in this one, so a failed attempt can be terminated on
    // its own without ending the whole sequence.
    val connectionLifetimes = owner.lifetimes.next()

    var connInfo = stateFlow.value
    // The mark is taken once before the first attempt, so the reported duration covers all retries
    // and delays, not just the final connect.
    val mark = TimeSource.Monotonic.markNow()

    while (true) {
      scope.ensureActive()
      // Re-read on every attempt so a retry uses whatever target the flow holds now. After the
      // loop, connInfo still holds the info of the successful attempt.
      connInfo = stateFlow.value

      ConnectionStates.tracker.update(ConnectionStateKind.Connecting)

      val connectionLifetime = connectionLifetimes.createNested()
      try {
        owner.connect(connectionLifetime.lifetime, connInfo)
        break
      } catch (e: CancellationException) {
        connectionLifetime.terminate()
        throw e
      } catch (e: Throwable) {
        connectionLifetime.terminate()

        // Every non-cancellation failure is recorded here, including ones that are rethrown below.
        // The connection type is passed twice and both ping values are truncated to Int.
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
          owner.session.connectionParameters().connectionType(),
          true,
          owner.session.connectionParameters().connectionType(),
          owner.session.pingStatistics().pingDirect.value.toInt(),
          owner.session.pingStatistics().pingUiThread.value.toInt(),
        )

        // these errors are not retried, unless the target has changed meanwhile
        if (e is E || e is NonRetryableConnectionException) {
          // Compares the URI this attempt used with the one now in the flow. If they differ, the
          // loop retries immediately with no delay: a failure against host A after the flow
          // switched to host B goes straight to an attempt on B.
          val targetUri = stateFlow.value.uri()
          if (connInfo.uri() != targetUri) {
            owner.logMessage(
              logger,
              decodeString(-711710100 + -(-24126).toChar().code, 711710100 + 26247, STRING_KEY.toInt()) + targetUri +
              decodeString(-711710100 + -(-24125).toChar().code, 711710100 + 19268, STRING_KEY.toInt()) + connInfo.uri() +
              decodeString(-711710100 + -(-24124).toChar().code, 711710100 + (-26904).toChar().code, STRING_KEY.toInt())
            )
            continue
          }
          if (e is E) {
            owner.logMessage(
              logger,
              decodeString(-711710100 + -(-24131).toChar().code, 711710100 + 26095, STRING_KEY.toInt()) + e.message +
              decodeString(-711710100 + -(-24130).toChar().code, 711710100 + (-30465).toChar().code, STRING_KEY.toInt()),
              e
            )
          } else {
            owner.logMessage(
              logger,
              decodeString(-711710100 + -(-24129).toChar().code, -711710100 - 23015, STRING_KEY.toInt()) + e.message +
              decodeString(-711710100 + -(-24128).toChar().code, 711710100 + 22109, STRING_KEY.toInt()),
              e
            )
          }
          // The original exception propagates out of run, so no delay or further attempt follows.
          throw e
        }

        // Read on each failure rather than once, so a changed Timeouts setting applies to the next
        // wait.
        val reconnectInterval = Timeouts.instance().reconnectInterval()
        owner.logMessage(
          logger,
          decodeString(-711710100 + -(-24119).toChar().code, -711710100 - 27652, STRING_KEY.toInt()) + e.message +
          decodeString(-711710100 + -(-24118).toChar().code, 711710100 + 13474, STRING_KEY.toInt()) + reconnectInterval,
          e
        )
        // delay is cancellable, so cancelling the scope during the wait throws
        // CancellationException out of run without another attempt.
        delay(reconnectInterval)
      }
    }

    // successfully connected
    val duration = mark.elapsedNow()
    // Cancelled before the scope check, so the watcher stops even if the scope is cancelled right
    // after connect returns.
    targetWatcherJob.cancel()

    // If the scope was cancelled while connect was finishing, this throws before the reconnection
    // is reported.
    scope.ensureActive()

    owner.reportReconnection(duration)
    owner.logMessage(
      logger,
      decodeString(-711710100 + -(-24117).toChar().code, 711710100 + 10869, STRING_KEY.toInt()) + connInfo.uri() +
      decodeString(-711710100 + -(-24116).toChar().code, 711710100 + (-32281).toChar().code, STRING_KEY.toInt()) +
      duration.inWholeMilliseconds +
      decodeString(-711710100 + -(-24123).toChar().code, 711710100 + 30356, STRING_KEY.toInt())
    )
  }

  /**
   * Runs alongside the connection attempts and is cancelled once connected.
   */
  private fun CoroutineScope.watchTargetState(
    connInfo: ConnectionInfo,
    scope: CoroutineScope,
  ) {
  }

  /**
   * Holds the shared log-text arrays. encodedStrings is filled once in init, and decodedStrings is
   * filled slot by slot on first use by decodeString.
   */
  private companion object {
    private const val STRING_KEY = 128763831262675L

    /**
     * Resolved on each access, so logging goes through whatever logger ConnectionManager exposes
     * at that moment.
     */
    private val logger: Logger
      get() = ConnectionManager.logger

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both unpack calls write into one 14-slot array. The second starts at the index the first
      // returned, so its chunks follow the first call's chunks in consecutive slots.
      val strings = arrayOfNulls<String>(14)
      val count = unpackStrings("", 43, 109, strings, 0)
      unpackStrings("", 3, 97, strings, count)
      encodedStrings = strings
      // Same size as encodedStrings, so a slot index valid for one is valid for the other.
      decodedStrings = arrayOfNulls(14)
    }

    /**
     * Splits a blob of length-prefixed chunks (the first chunk has a fixed length)
     * and unmasks each chunk; returns the next free index in [target].
     */
    private fun unpackStrings(blob: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      // The first chunk uses firstLength. Each later chunk's length is the code of the char right
      // after the previous chunk, and that prefix char is skipped before reading.
      var index = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Each char is xored with mask xor a salt chosen by its position within the chunk modulo
          // 7, so the salt pattern restarts at every chunk.
          val salt = when (j % 7) {
            0 -> 46
            1 -> 127
            2 -> 5
            3 -> 38
            4 -> 30
            5 -> 92
            else -> 29
          }
          chars[j] = (chars[j].code xor (mask xor salt)).toChar()
        }
        // Chunks are stored in order from start. The loop ends once position reaches the blob's
        // end, returning the next free slot for a following call.
        target[index++] = String(chars).intern()
        position += length
        if (position >= blob.length) {
          return index
        }
        length = blob[position].code
        position++
      }
    }

    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of id xor key xor a constant. A caller's id must land inside
      // the 14-slot arrays, or the array access throws.
      val slot = (id xor key xor 0xffff9578.toInt()) and 0xffff
      // Each slot is decoded once, and later calls return the cached interned string. So seed only
      // affects the first call for a given slot.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // A 256-entry substitution on the low byte of the first encoded char picks the offset that
        // is subtracted from both starting keys.
        val offset = when (chars[0].code and 0xff) {
          0 -> 81
          1 -> 217
          2 -> 134
          3 -> 187
          4 -> 76
          5 -> 0
          6 -> 210
          7 -> 74
          8 -> 191
          9 -> 226
          10 -> 22
          11 -> 138
          12 -> 220
          13 -> 113
          14 -> 70
          15 -> 148
          16 -> 54
          17 -> 216
          18 -> 153
          19 -> 234
          20 -> 45
          21 -> 29
          22 -> 12
          23 -> 9
          24 -> 58
          25 -> 209
          26 -> 50
          27 -> 154
          28 -> 174
          29 -> 102
          30 -> 115
          31 -> 38
          32 -> 172
          33 -> 247
          34 -> 53
          35 -> 15
          36 -> 18
          37 -> 62
          38 -> 64
          39 -> 203
          40 -> 152
          41 -> 150
          42 -> 43
          43 -> 222
          44 -> 4
          45 -> 246
          46 -> 215
          47 -> 167
          48 -> 8
          49 -> 95
          50 -> 188
          51 -> 103
          52 -> 126
          53 -> 69
          54 -> 242
          55 -> 67
          56 -> 205
          57 -> 144
          58 -> 17
          59 -> 250
          60 -> 207
          61 -> 185
          62 -> 182
          63 -> 101
          64 -> 129
          65 -> 107
          66 -> 34
          67 -> 158
          68 -> 109
          69 -> 192
          70 -> 186
          71 -> 120
          72 -> 238
          73 -> 89
          74 -> 235
          75 -> 71
          76 -> 229
          77 -> 48
          78 -> 146
          79 -> 237
          80 -> 180
          81 -> 44
          82 -> 96
          83 -> 243
          84 -> 122
          85 -> 197
          86 -> 161
          87 -> 196
          88 -> 99
          89 -> 98
          90 -> 112
          91 -> 110
          92 -> 162
          93 -> 208
          94 -> 42
          95 -> 82
          96 -> 211
          97 -> 194
          98 -> 19
          99 -> 68
          100 -> 116
          101 -> 236
          102 -> 190
          103 -> 155
          104 -> 160
          105 -> 206
          106 -> 125
          107 -> 49
          108 -> 202
          109 -> 214
          110 -> 60
          111 -> 92
          112 -> 142
          113 -> 37
          114 -> 106
          115 -> 7
          116 -> 240
          117 -> 104
          118 -> 61
          119 -> 85
          120 -> 195
          121 -> 177
          122 -> 51
          123 -> 165
          124 -> 47
          125 -> 23
          126 -> 91
          127 -> 97
          128 -> 1
          129 -> 225
          130 -> 135
          131 -> 228
          132 -> 56
          133 -> 157
          134 -> 27
          135 -> 10
          136 -> 245
          137 -> 32
          138 -> 31
          139 -> 248
          140 -> 254
          141 -> 84
          142 -> 199
          143 -> 130
          144 -> 30
          145 -> 65
          146 -> 127
          147 -> 2
          148 -> 77
          149 -> 232
          150 -> 178
          151 -> 149
          152 -> 40
          153 -> 28
          154 -> 33
          155 -> 21
          156 -> 145
          157 -> 137
          158 -> 136
          159 -> 128
          160 -> 231
          161 -> 86
          162 -> 121
          163 -> 233
          164 -> 139
          165 -> 212
          166 -> 63
          167 -> 159
          168 -> 141
          169 -> 156
          170 -> 90
          171 -> 168
          172 -> 16
          173 -> 133
          174 -> 46
          175 -> 163
          176 -> 200
          177 -> 193
          178 -> 249
          179 -> 244
          180 -> 198
          181 -> 184
          182 -> 83
          183 -> 223
          184 -> 94
          185 -> 151
          186 -> 14
          187 -> 80
          188 -> 117
          189 -> 118
          190 -> 39
          191 -> 213
          192 -> 201
          193 -> 55
          194 -> 132
          195 -> 73
          196 -> 79
          197 -> 252
          198 -> 20
          199 -> 143
          200 -> 13
          201 -> 25
          202 -> 221
          203 -> 189
          204 -> 119
          205 -> 72
          206 -> 181
          207 -> 26
          208 -> 170
          209 -> 75
          210 -> 147
          211 -> 105
          212 -> 230
          213 -> 59
          214 -> 78
          215 -> 255
          216 -> 239
          217 -> 140
          218 -> 183
          219 -> 171
          220 -> 164
          221 -> 108
          222 -> 6
          223 -> 114
          224 -> 241
          225 -> 100
          226 -> 204
          227 -> 87
          228 -> 123
          229 -> 175
          230 -> 5
          231 -> 111
          232 -> 66
          233 -> 41
          234 -> 179
          235 -> 11
          236 -> 253
          237 -> 131
          238 -> 93
          239 -> 36
          240 -> 3
          241 -> 24
          242 -> 218
          243 -> 52
          244 -> 57
          245 -> 124
          246 -> 169
          247 -> 173
          248 -> 88
          249 -> 35
          250 -> 166
          251 -> 176
          252 -> 251
          253 -> 219
          254 -> 227
          else -> 224
        }
        // Two starting keys come from seed xor key: the low byte for even positions and the next
        // byte for odd ones. Each has offset subtracted and is wrapped into 0..255; for example,
        // low byte 10 with offset 81 gives -71, wrapped to 185.
        val mixed = seed xor key
        var even = (mixed and 0xff) - offset
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - offset
        if (odd < 0) {
          odd += 256
        }
        // Each position is xored with its parity's key. That key is then rotated right by 3 within
        // 8 bits and xored with the just-decoded char, so each output char depends on all earlier
        // chars of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interning means repeated lookups of a slot, and equal texts from different slots, share
        // one String instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
