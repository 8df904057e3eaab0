/*
 * Negotiates one session's incoming connection. Each wire passed to connect is recorded, the host
 * is asked once for a ConnectionState through stateFuture, and that state is settled against one
 * chosen wire in resultFuture. Every caller of connect gets a future derived from resultFuture, so
 * all wires see the same outcome, but only the chosen wire can get anything other than M.DECLINED.
 * Once resultFuture holds a wire, its y() value is advised under lifetime. A status other than C.Q
 * or e.Q, a result with no wire, or close() terminates that lifetime, which removes the negotiator
 * from the host. Debug messages are built from table entries that are decoded and cached on first
 * use.
 */
package com.jetbrains.rdserver.negotiation

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.y.C
import com.intellij.platform.split.connection.y.H
import com.intellij.platform.split.connection.y.M
import com.intellij.platform.split.connection.y.c
import com.intellij.platform.split.connection.y.e
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.session.ConnectionHandler
import com.jetbrains.rdserver.session.SessionSettings
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

class ConnectionNegotiator(
    val host: ConnectionHandler,
    val settings: SessionSettings,
    private val guestMode: Boolean,
) {
    val sessionId: String = settings.sessionId
    val displayName: String = settings.displayName

    /**
     * Ends the negotiation: close, onStatusChanged and bindFlow terminate it, and its
     * onTermination hook runs onClosed. It also bounds the advise subscription made in bindFlow.
     */
    private val lifetime = LifetimeDefinition()
    /**
     * Completed by the host through askForConfirmationIfNeeded; its value drives handleState.
     */
    private val stateFuture: CompletableFuture<ConnectionState> = CompletableFuture<ConnectionState>()
    /**
     * Holds the chosen wire with the state, or null with the state when the state needs no wire.
     * It completes at most once, and every future returned by connect is mapped from it.
     */
    private val resultFuture: CompletableFuture<Pair<H?, ConnectionState?>> = CompletableFuture<Pair<H?, ConnectionState?>>()
    /**
     * Every wire passed to connect, in arrival order; its first entry is the fallback when no
     * usable wire became active.
     */
    private val wires: ArrayList<H> = ArrayList<H>()
    /**
     * Ensures the host is asked only once, with the settings and wire from the first connect call;
     * the settings passed to later calls are not forwarded.
     */
    private val confirmationRequested = AtomicBoolean()
    /**
     * The first wire that passed canUseWire; it is set only while null, so later usable wires do
     * not replace it.
     */
    private var activeWire: H? = null

    /**
     * The hooks are registered in the constructor, so they exist before connect can hand
     * stateFuture to the host.
     */
    init {
        stateFuture.thenAccept(::handleState)
        lifetime.onTermination(::onClosed)
        resultFuture.handle(::bindFlow)
    }

    fun close() {
        lifetime.terminate()
    }

    /**
     * Settles resultFuture with the active wire, or with the first wire when none was usable. It
     * returns early if resultFuture is already done, so the delayed call from handleState and the
     * immediate call from connect cannot overwrite each other. wires.first() throws
     * NoSuchElementException on an empty list, but connect adds its wire before
     * requestConfirmation hands stateFuture to the host.
     */
    private fun completeWithState(state: ConnectionState) {
        // Only the low 32 bits of seed reach decrypt, through toInt().
        val seed = 122056098889526L
        if (resultFuture.isDone()) {
            return
        }

        val wire = activeWire ?: wires.first()

        if (log.isDebugEnabled())
            log.debug(
                decrypt(1718327700 - (-22269).toChar().code, -1718327700 - -(-9202).toChar().code, seed.toInt()) + wire.y() +
                        decrypt(1718327700 - (-22268).toChar().code, 1718327700 - (-24363).toChar().code, seed.toInt()) + sessionId,
                null
            )
        resultFuture.complete(wire to state)
    }

    private fun requestConfirmation(settings: SessionSettings, wire: H) {
        // compareAndSet flips the flag from false to true for the first caller only, so concurrent
        // connect calls cannot both reach the host.
        if (confirmationRequested.compareAndSet(false, true)) host.askForConfirmationIfNeeded(sessionId, settings, wire, stateFuture)
    }

    /**
     * Follows y() on the wire, then y() on that value, and returns the last y() boolean; a null
     * anywhere along the chain gives false.
     */
    private fun canUseWire(wire: H): Boolean {
        val flow = wire.y()
        if (flow == null) return false
        val pair = flow.y()
        return if (pair == null) false else pair.y()
    }

    /**
     * Registers a wire and returns its own view of the shared outcome. Example: wires A then B
     * arrive, A is usable and becomes active, and the host answers ACCEPTED; A's future yields
     * M.ACCEPTED and B's yields M.DECLINED. Had the host answered DECLINED, resultFuture would
     * hold no wire, so both would get M.USER_DECLINED.
     */
    fun connect(wire: H, settings: SessionSettings): CompletableFuture<M> {
        val seed = 124436959099100L
        // Only the first usable wire becomes active. An unusable wire is still recorded below and
        // can become the fallback in completeWithState.
        if (canUseWire(wire) && activeWire == null) {
            if (log.isDebugEnabled()) log.debug(
                decrypt(-1128381630 - 3011, 1128381630 + 10976, seed.toInt()) + wire.y() +
                        decrypt(-1128381630 - 3012, -1128381630 - 5072, seed.toInt()),
                null
            )
            activeWire = wire
            // If the state arrived before any usable wire, handleState may still be waiting out
            // its delay. Completing here settles the result now with this wire instead of the
            // fallback.
            if (stateFuture.isDone()) {
                if (log.isDebugEnabled()) log.debug(
                    decrypt(-1128381630 - 3025, 1128381630 - 11803, seed.toInt()) + stateFuture.get(),
                    null
                )
                completeWithState(stateFuture.get())
            }
        }

        synchronized(wires) { wires.add(wire) }

        if (log.isDebugEnabled()) log.debug(
            decrypt(-1128381630 - 3023, -1128381630 - -8214, seed.toInt()) + wire.y() +
                    decrypt(-1128381630 - 3024, -1128381630 - 2845, seed.toInt()) + sessionId + "",
            null
        )
        // Called after the add, so the wire is already listed by the time the host is handed
        // stateFuture.
        requestConfirmation(settings, wire)

        // handle runs resolveResult for this particular wire, whether resultFuture is already done
        // or completes later.
        return resultFuture.handle { result, th -> this.resolveResult(wire, result, th) }
    }

    /**
     * DECLINED and IS_GUEST_SEAT_NEEDED end the result with no wire at all; every other state
     * needs a wire and goes through completeWithState.
     */
    private fun handleState(state: ConnectionState?) {
        when (state) {
            ConnectionState.DECLINED,
            ConnectionState.IS_GUEST_SEAT_NEEDED -> resultFuture.complete(null to state)

            else -> {
                if (activeWire == null) {
                    // no usable wire yet: give one a moment to connect before falling back to the first wire
                    delayFuture(Duration.ofSeconds(2)).thenAccept {
                        completeWithState(state!!)
                    }
                } else {
                    completeWithState(state!!)
                }
            }
        }
    }

    /**
     * Runs on lifetime termination; removing itself from the host releases the negotiator after
     * close, a status change or a result without a wire.
     */
    private fun onClosed() {
        val seed = 33189923744129L
        if (log.isDebugEnabled()) log.debug(
            decrypt(-1583587740 - -(-14394).toChar().code, 1583456670 + (-3755).toChar().code, seed.toInt()) + sessionId +
                    decrypt(-1583587740 - -(-14393).toChar().code, -1583587740 - -(-15423).toChar().code, seed.toInt()),
            null
        )
        host.removeNegotiator(this)
    }

    /**
     * Runs once resultFuture completes. With a wire and a y() value, it advises that value for as
     * long as lifetime lives; otherwise it ends the lifetime at once, which is the path taken for
     * DECLINED and IS_GUEST_SEAT_NEEDED.
     */
    private fun bindFlow(pair: Pair<H?, ConnectionState?>, th: Throwable?) {
        val wire = pair.first
        val flow = wire?.y()
        if (wire == null || flow == null) {
            lifetime.terminate()
        } else {
            flow.advise(lifetime.lifetime) {
                this.onStatusChanged(it)
            }
        }
    }

    private fun onStatusChanged(status: c) {
        // C.Q and e.Q are the only statuses that keep the negotiation alive; any other status
        // terminates it.
        if (status == C.Q || status == e.Q) return
        lifetime.terminate()
    }

    /**
     * Maps the shared result into this wire's answer. A null resultWire counts as the same wire,
     * so outcomes without a wire reach every caller unchanged.
     */
    private fun resolveResult(wire: H, pair: Pair<H?, ConnectionState?>, th: Throwable?): M {
        val seed = 80078977617329L
        val resultWire = pair.first
        val result = pair.second
        if (log.isDebugEnabled()) log.debug(
            decrypt(-687593220 + -(-22793).toChar().code, -687593220 + -(-23794).toChar().code, seed.toInt()) +
                    wire.y() +
                    decrypt(-687593220 + -(-22794).toChar().code, 687593220 + (-32206).toChar().code, seed.toInt()) +
                    (if (resultWire == null) null else resultWire.y()) +
                    decrypt(-687593220 + -(-22795).toChar().code, 687593220 + (-28968).toChar().code, seed.toInt()) +
                    result + "",
            null
        )

        // Identity, not equality, decides which caller owns the result.
        val isSameWire = resultWire == null || resultWire === wire
        if (log.isDebugEnabled()) log.debug(
            decrypt(-687593220 + -(-22788).toChar().code, -687593220 + -(-32731).toChar().code, seed.toInt()) + isSameWire,
            null
        )

        return when {
            !isSameWire -> M.DECLINED

            else -> when (result!!) {
                ConnectionState.DECLINED -> M.USER_DECLINED
                ConnectionState.IS_GUEST_SEAT_NEEDED -> M.GUEST_LIMIT_REACHED
                ConnectionState.ACCEPTED -> M.ACCEPTED
                ConnectionState.PASSWORD_REQUIRED -> M.PASSWORD_REQUIRED
            }
        }
    }

    companion object {
        // encrypted string chunks and the cache of their decrypted forms
        private val encryptedStrings: Array<String?> = loadEncryptedStrings()
        /**
         * One slot per table entry, filled lazily by decrypt and sized like the table from
         * loadEncryptedStrings.
         */
        private val decryptedStrings = arrayOfNulls<String>(22)

        private val log: Logger = Logger.getInstance(ConnectionNegotiator::class.java)

        // splits the two length-prefixed blocks into chunks and removes their XOR layer
        private fun loadEncryptedStrings(): Array<String?> {
            // Each block is a chain of chunks, each one a length character followed by that many
            // characters, until the block ends. The first chunk's length is given up front
            // instead: 17 for the first block and 36 for the second.
            val table = arrayOfNulls<String>(22)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = '\u0011'.code
            var offset = -1
            var key = 61
            var lastBlock = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                var index = 0
                do {
                    // The mask cycles with period 7 over a chunk's positions and restarts at every
                    // chunk, because index resets to 0.
                    val mask = when (index % 7) {
                        0 -> 14
                        1 -> 18
                        2 -> 88
                        3 -> 4
                        4 -> 120
                        5 -> 17
                        else -> 127
                    }
                    // Example: key 61 xor mask 14 is 51, so the first character of every chunk in
                    // the first block is XORed with 51.
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // intern lets equal chunks share one String instance.
                table[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < dataLength) {
                    chunkLength = data[offset].code
                    continue
                }
                // When the first block runs out, the second is loaded once with its own key;
                // running out a second time ends the loop.
                if (lastBlock) {
                    break
                }
                data = ""
                dataLength = data.length
                chunkLength = '$'.code
                offset = -1
                key = 51
                lastBlock = true
            }
            return table
        }

        // decrypts the table entry selected by id and seed, caching the result
        private fun decrypt(id: Int, key: Int, seed: Int): String {
            // XOR with the seed and the constant, masked to 16 bits, selects the table slot. The
            // same id and seed always select the same slot, so the cache is keyed by that index.
            val index = (id xor seed xor 0x4fa5) and 0xffff
            var value = decryptedStrings[index]
            if (value == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the entry's first character picks a shift from the table below;
                // a byte of 255 falls to the else branch.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 85
                    1 -> 60
                    2 -> 246
                    3 -> 44
                    4 -> 153
                    5 -> 250
                    6 -> 253
                    7 -> 222
                    8 -> 249
                    9 -> 18
                    10 -> 53
                    11 -> 89
                    12 -> 48
                    13 -> 27
                    14 -> 95
                    15 -> 74
                    16 -> 160
                    17 -> 156
                    18 -> 197
                    19 -> 169
                    20 -> 140
                    21 -> 120
                    22 -> 19
                    23 -> 184
                    24 -> 126
                    25 -> 242
                    26 -> 142
                    27 -> 17
                    28 -> 39
                    29 -> 150
                    30 -> 231
                    31 -> 208
                    32 -> 7
                    33 -> 90
                    34 -> 183
                    35 -> 16
                    36 -> 1
                    37 -> 42
                    38 -> 168
                    39 -> 185
                    40 -> 209
                    41 -> 91
                    42 -> 114
                    43 -> 255
                    44 -> 84
                    45 -> 192
                    46 -> 224
                    47 -> 100
                    48 -> 43
                    49 -> 158
                    50 -> 21
                    51 -> 181
                    52 -> 219
                    53 -> 147
                    54 -> 229
                    55 -> 145
                    56 -> 157
                    57 -> 88
                    58 -> 71
                    59 -> 141
                    60 -> 36
                    61 -> 215
                    62 -> 72
                    63 -> 20
                    64 -> 81
                    65 -> 61
                    66 -> 171
                    67 -> 64
                    68 -> 24
                    69 -> 239
                    70 -> 122
                    71 -> 92
                    72 -> 163
                    73 -> 5
                    74 -> 116
                    75 -> 149
                    76 -> 121
                    77 -> 204
                    78 -> 80
                    79 -> 134
                    80 -> 117
                    81 -> 3
                    82 -> 98
                    83 -> 8
                    84 -> 76
                    85 -> 15
                    86 -> 161
                    87 -> 166
                    88 -> 46
                    89 -> 94
                    90 -> 37
                    91 -> 187
                    92 -> 230
                    93 -> 194
                    94 -> 70
                    95 -> 110
                    96 -> 63
                    97 -> 127
                    98 -> 97
                    99 -> 131
                    100 -> 67
                    101 -> 49
                    102 -> 196
                    103 -> 176
                    104 -> 182
                    105 -> 9
                    106 -> 26
                    107 -> 66
                    108 -> 190
                    109 -> 38
                    110 -> 68
                    111 -> 135
                    112 -> 112
                    113 -> 45
                    114 -> 245
                    115 -> 52
                    116 -> 113
                    117 -> 172
                    118 -> 165
                    119 -> 191
                    120 -> 198
                    121 -> 35
                    122 -> 232
                    123 -> 104
                    124 -> 233
                    125 -> 254
                    126 -> 99
                    127 -> 225
                    128 -> 188
                    129 -> 14
                    130 -> 2
                    131 -> 216
                    132 -> 237
                    133 -> 55
                    134 -> 164
                    135 -> 40
                    136 -> 240
                    137 -> 105
                    138 -> 177
                    139 -> 102
                    140 -> 236
                    141 -> 59
                    142 -> 0
                    143 -> 206
                    144 -> 195
                    145 -> 78
                    146 -> 218
                    147 -> 251
                    148 -> 247
                    149 -> 170
                    150 -> 128
                    151 -> 28
                    152 -> 213
                    153 -> 75
                    154 -> 54
                    155 -> 248
                    156 -> 62
                    157 -> 65
                    158 -> 130
                    159 -> 73
                    160 -> 13
                    161 -> 22
                    162 -> 115
                    163 -> 12
                    164 -> 125
                    165 -> 223
                    166 -> 29
                    167 -> 129
                    168 -> 57
                    169 -> 124
                    170 -> 103
                    171 -> 58
                    172 -> 154
                    173 -> 93
                    174 -> 217
                    175 -> 31
                    176 -> 202
                    177 -> 174
                    178 -> 41
                    179 -> 82
                    180 -> 203
                    181 -> 252
                    182 -> 214
                    183 -> 211
                    184 -> 138
                    185 -> 123
                    186 -> 244
                    187 -> 227
                    188 -> 148
                    189 -> 173
                    190 -> 33
                    191 -> 241
                    192 -> 69
                    193 -> 175
                    194 -> 151
                    195 -> 119
                    196 -> 87
                    197 -> 137
                    198 -> 189
                    199 -> 144
                    200 -> 107
                    201 -> 205
                    202 -> 132
                    203 -> 243
                    204 -> 178
                    205 -> 6
                    206 -> 83
                    207 -> 86
                    208 -> 152
                    209 -> 238
                    210 -> 228
                    211 -> 133
                    212 -> 111
                    213 -> 139
                    214 -> 10
                    215 -> 25
                    216 -> 201
                    217 -> 199
                    218 -> 143
                    219 -> 212
                    220 -> 179
                    221 -> 77
                    222 -> 234
                    223 -> 167
                    224 -> 106
                    225 -> 11
                    226 -> 51
                    227 -> 56
                    228 -> 207
                    229 -> 4
                    230 -> 155
                    231 -> 136
                    232 -> 193
                    233 -> 235
                    234 -> 50
                    235 -> 226
                    236 -> 221
                    237 -> 23
                    238 -> 186
                    239 -> 118
                    240 -> 34
                    241 -> 200
                    242 -> 210
                    243 -> 96
                    244 -> 101
                    245 -> 30
                    246 -> 180
                    247 -> 109
                    248 -> 162
                    249 -> 32
                    250 -> 220
                    251 -> 47
                    252 -> 159
                    253 -> 146
                    254 -> 108
                    else -> 79
                }
                // The low byte and the second byte of key xor seed start the keys for even and odd
                // positions.
                val mixed = key xor seed
                var evenKey = (mixed and 0xff) - shift
                // Subtracting the shift can go negative, and adding 256 wraps the key back into
                // 0..255. For example, a low byte of 10 with shift 85 gives -75, then 181.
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
                        // The key for the next character of the same parity is the current key
                        // rotated right by 3 within 8 bits, XORed with the decoded character; key
                        // 1, for example, rotates to 32 before the XOR. Each character therefore
                        // depends on every earlier character of its parity.
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Later calls with the same index return the cached string without decoding again.
                value = String(chars).intern()
                decryptedStrings[index] = value
            }
            return value
        }
    }
}
