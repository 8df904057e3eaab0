/*
 * Runs a client connection to a server URI and writes a session fingerprint built from that URI
 * and the session token. start passes the URI on and writes the fingerprint in a separate
 * coroutine. connect stores the user name, then loops: each attempt opens a telemetry span and
 * collects the connection info flow on the EDT, rewriting the fingerprint on each emission. Some
 * failures end the loop by rethrowing and others are logged and retried, so connect only ever ends
 * by throwing. Every string literal comes from a companion pool that is built once at class load
 * and decoded into a per-slot cache on first use.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.bootstrap.ConnectionInfo
import com.jetbrains.thinclient.bootstrap.SessionSettings
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClientConnection(private val name: String, private val uri: URI) : Connection {
    /**
     * Decoded from the string pool once, when the instance is constructed.
     */
    override val label: String = decrypt(1802867850 + 28766, 1802867850 + 49674, 81198848779553L.toInt())

    override suspend fun start() {
        com.intellij.platform.split.connection.b.d.b.y().y(uri)
        // The fingerprint write is launched rather than called, so start returns without waiting
        // for the file to be written.
        com.intellij.platform.split.connection.b.d.b.y().y().launch { writeFingerprint(uri) }
    }

    /**
     * The user name is stored before the first attempt, so every attempt sees it. The Nothing
     * return type holds because connectTraced never completes normally.
     */
    suspend fun connect(connectionInfoFlow: StateFlow<ConnectionInfo>, userName: String): Nothing {
        LocalUserSettings.setUserName(userName)
        coroutineScope {
            connectTraced(connectionInfoFlow)
        }
    }

    private suspend fun connectTraced(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        val seed = 13896546670211L.toInt()
        com.intellij.platform.split.connection.b.d.b.y().b(true)
        // Restartable failures and unexpected errors start a new attempt
        while (true) {
            // Stops before a new attempt once the scope is cancelled, because a restartable
            // failure would otherwise loop straight into another attempt.
            coroutineContext.ensureActive()
            try {
                val tracer = TelemetryManager.getTracer(RDCT)
                val spanName = decrypt(1967491770 + 27794, 1967491770 + 29507, seed)
                // A span whose name extends the main span's name is started and ended at once, so
                // it is recorded just before each attempt's main span.
                tracer.spanBuilder(spanName + decrypt(1967491770 + 27795, -1967491770 - 26579, seed)).startSpan().end()
                val span = tracer.spanBuilder(spanName).startSpan()
                try {
                    span.makeCurrent().use {
                        // connectOnEdt never returns, so this block ends only through an
                        // exception, which the catch clauses below handle.
                        connectOnEdt(connectionInfoFlow)
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown before the Throwable branch, so a cancelled attempt
                    // is not marked as an error.
                    throw e
                } catch (e: Throwable) {
                    span.setStatus(StatusCode.ERROR)
                    throw e
                } finally {
                    // The span is ended on every exit path, including cancellation, and only after
                    // the status has been set.
                    span.end()
                }
            } catch (e: com.intellij.platform.split.connection.b.b.E) {
                log.info(decrypt(1967491770 + 27782, -1967491770 - 4308, seed) + e.message +
                        decrypt(1967491770 + 27783, -1967491770 - 19490, seed))
                // This exception type is logged and then rethrown, which ends the loop and
                // propagates out of connect.
                throw e
            } catch (e: com.intellij.platform.split.connection.b.b.b) {
                // This exception type is only logged, so the loop goes on to a new attempt.
                log.info(decrypt(1967491770 + 27784, -1967491770 - 19881, seed) + e.message +
                        decrypt(1967491770 + 27785, 1967491770 + 14802, seed))
            } catch (e: CancellationException) {
                log.info(decrypt(1967491770 + 27786, -1967491770 - 3682, seed))
                throw e
            } catch (e: Throwable) {
                // Any other error is logged at error level and the loop retries, so an unexpected
                // failure never ends the connection by itself.
                log.error(decrypt(1967491770 + 27787, -1967491770 - 5038, seed), e)
            }
        }
    }

    private suspend fun connectOnEdt(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        withContext(Dispatchers.EDT) {
            // A StateFlow hands its current value to a new collector and only emits again on a
            // change, so the fingerprint is written once at start and once per distinct value. The
            // emitted value itself is not used; the uri field is.
            connectionInfoFlow.collect {
                writeFingerprint(uri)
            }
        }
    }

    private fun writeFingerprint(serverURI: URI) {
        val token = runCatching { SessionSettings.token() }
            .getOrElse { decrypt(-1468901490 + 33894, -1468901490 + 22486, 77156261394992L.toInt()) }
        val fingerprint = ClientFingerprint.from(serverURI, token)
        FingerprintJsonManager().writeSessionFingerprint(fingerprint)
    }

    companion object {
        /**
         * Holds the raw pool parts in the order they are parsed; decrypt indexes into it by slot.
         */
        private val encryptedStrings: Array<String?>

        init {
            val parts = arrayOfNulls<String>(17)
            var count = 0
            var data = ""
            // The first part of each pool has a fixed length (8, then 9 for the second pool);
            // every later part takes its length from a prefix character.
            var partLength = 8
            var key = 54
            var secondPool = false
            var index = -1
            while (true) {
                index++
                val chars = data.substring(index, index + partLength).toCharArray()
                var position = 0
                do {
                    // Each character is XORed with the pool key combined with a mask that repeats
                    // every 7 positions.
                    chars[position] = (chars[position].code xor (key xor poolMask(position % 7))).toChar()
                    position++
                } while (position < chars.size)
                parts[count++] = String(chars).intern()
                // Example: a first part of length 8 reads indexes 0 to 7, so index becomes 8 and
                // points at the next part's length character; the index++ at the top of the loop
                // then skips over it.
                index += partLength
                if (index < data.length) {
                    // Each following part is prefixed by its length
                    partLength = data[index].code
                    continue
                }
                // After the first pool runs out, the parser switches once to the second pool with
                // a new key and starting length; after the second pool it stops.
                if (secondPool) {
                    break
                }
                data = ""
                partLength = 9
                key = 84
                index = -1
                secondPool = true
            }
            encryptedStrings = parts
        }

        /**
         * Cache parallel to encryptedStrings; a slot stays null until its first decrypt call.
         */
        private val decryptedStrings = arrayOfNulls<String>(17)

        private val log: Logger = Logger.getInstance(Companion::class.java)

        private fun poolMask(position: Int): Int = when (position) {
            0 -> 92
            1 -> 91
            2 -> 54
            3 -> 32
            4 -> 35
            5 -> 95
            else -> 116
        }

        /**
         * Lookup for key bytes 0 to 254, with any other index falling to the default; decrypt
         * passes in a masked byte, so only 255 reaches the default.
         */
        private fun stringKey(index: Int): Int = when (index) {
            0 -> 108; 1 -> 31; 2 -> 33; 3 -> 222; 4 -> 195; 5 -> 124; 6 -> 110; 7 -> 166
            8 -> 17; 9 -> 113; 10 -> 85; 11 -> 65; 12 -> 109; 13 -> 236; 14 -> 149; 15 -> 43
            16 -> 11; 17 -> 39; 18 -> 205; 19 -> 101; 20 -> 94; 21 -> 0; 22 -> 158; 23 -> 234
            24 -> 136; 25 -> 76; 26 -> 100; 27 -> 115; 28 -> 4; 29 -> 80; 30 -> 96; 31 -> 241
            32 -> 193; 33 -> 30; 34 -> 209; 35 -> 21; 36 -> 111; 37 -> 35; 38 -> 12; 39 -> 66
            40 -> 59; 41 -> 246; 42 -> 188; 43 -> 157; 44 -> 199; 45 -> 215; 46 -> 174; 47 -> 250
            48 -> 182; 49 -> 125; 50 -> 15; 51 -> 10; 52 -> 49; 53 -> 171; 54 -> 123; 55 -> 203
            56 -> 155; 57 -> 70; 58 -> 145; 59 -> 212; 60 -> 48; 61 -> 7; 62 -> 86; 63 -> 214
            64 -> 73; 65 -> 27; 66 -> 240; 67 -> 77; 68 -> 117; 69 -> 194; 70 -> 8; 71 -> 16
            72 -> 119; 73 -> 5; 74 -> 32; 75 -> 163; 76 -> 56; 77 -> 216; 78 -> 87; 79 -> 139
            80 -> 91; 81 -> 133; 82 -> 200; 83 -> 98; 84 -> 221; 85 -> 24; 86 -> 57; 87 -> 34
            88 -> 81; 89 -> 220; 90 -> 82; 91 -> 238; 92 -> 46; 93 -> 28; 94 -> 237; 95 -> 22
            96 -> 248; 97 -> 201; 98 -> 150; 99 -> 25; 100 -> 154; 101 -> 47; 102 -> 198; 103 -> 105
            104 -> 69; 105 -> 202; 106 -> 41; 107 -> 232; 108 -> 159; 109 -> 1; 110 -> 45; 111 -> 44
            112 -> 253; 113 -> 107; 114 -> 224; 115 -> 169; 116 -> 118; 117 -> 179; 118 -> 62; 119 -> 53
            120 -> 239; 121 -> 95; 122 -> 218; 123 -> 243; 124 -> 38; 125 -> 151; 126 -> 186; 127 -> 114
            128 -> 178; 129 -> 128; 130 -> 50; 131 -> 58; 132 -> 170; 133 -> 247; 134 -> 54; 135 -> 176
            136 -> 131; 137 -> 120; 138 -> 226; 139 -> 140; 140 -> 36; 141 -> 244; 142 -> 191; 143 -> 72
            144 -> 137; 145 -> 26; 146 -> 93; 147 -> 213; 148 -> 162; 149 -> 147; 150 -> 42; 151 -> 249
            152 -> 251; 153 -> 255; 154 -> 18; 155 -> 106; 156 -> 71; 157 -> 207; 158 -> 219; 159 -> 40
            160 -> 116; 161 -> 89; 162 -> 173; 163 -> 2; 164 -> 141; 165 -> 79; 166 -> 55; 167 -> 242
            168 -> 92; 169 -> 252; 170 -> 206; 171 -> 90; 172 -> 211; 173 -> 121; 174 -> 126; 175 -> 146
            176 -> 9; 177 -> 134; 178 -> 168; 179 -> 228; 180 -> 97; 181 -> 185; 182 -> 217; 183 -> 130
            184 -> 180; 185 -> 172; 186 -> 84; 187 -> 74; 188 -> 138; 189 -> 60; 190 -> 104; 191 -> 19
            192 -> 177; 193 -> 187; 194 -> 14; 195 -> 233; 196 -> 156; 197 -> 112; 198 -> 235; 199 -> 3
            200 -> 167; 201 -> 135; 202 -> 190; 203 -> 184; 204 -> 230; 205 -> 6; 206 -> 231; 207 -> 210
            208 -> 83; 209 -> 254; 210 -> 152; 211 -> 127; 212 -> 99; 213 -> 189; 214 -> 103; 215 -> 225
            216 -> 164; 217 -> 143; 218 -> 223; 219 -> 102; 220 -> 129; 221 -> 227; 222 -> 52; 223 -> 78
            224 -> 88; 225 -> 67; 226 -> 20; 227 -> 132; 228 -> 13; 229 -> 68; 230 -> 64; 231 -> 63
            232 -> 161; 233 -> 192; 234 -> 229; 235 -> 204; 236 -> 23; 237 -> 165; 238 -> 142; 239 -> 148
            240 -> 183; 241 -> 196; 242 -> 122; 243 -> 61; 244 -> 153; 245 -> 160; 246 -> 208; 247 -> 245
            248 -> 37; 249 -> 181; 250 -> 75; 251 -> 29; 252 -> 51; 253 -> 197; 254 -> 175
            else -> 144
        }

        // Decodes an entry of the string pool once and caches the result
        private fun decrypt(id: Int, mask: Int, seed: Int): String {
            // The low 16 bits of the three-way XOR pick the slot, so callers that use the same
            // base with different offsets reach different pool entries.
            val slot = (id xor seed xor 0xffffa1cb.toInt()) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The shift comes from the first character before it is decoded; that character is
                // still decoded below, at position 0.
                val shift = stringKey(chars[0].code and 0xff)
                val combined = mask xor seed
                // Example: if mask xor seed has low 16 bits 0x1234 and shift is 60, evenKey is 52
                // - 60 = -8, wrapped to 248.
                var evenKey = (combined and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // In the same example, oddKey is 0x12 = 18, and 18 - 60 = -42 wraps to 214.
                var oddKey = ((combined and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenKey).toChar()
                        // Rotates the key right by 3 within a byte and XORs in the decoded
                        // character. Example: key 1 gives 32, and then 32 xor 'A' (65) gives 97.
                        // Each key therefore depends on the text already decoded at its parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // Once a slot is cached, later calls with the same slot return it without using
                // their mask or seed.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
