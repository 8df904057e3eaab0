/*
 * Runs one traced connection attempt and, when it yields a socket, hands that socket to a
 * ConnectionHandler. run() first records a marker span that ends at once, then opens the main
 * span, makes it current, and waits for connectionAttempt under a timeout taken from d. All span
 * and log text comes from decode, which turns entries of the companion's string table into strings
 * on first use and caches them per slot; the table is unpacked once in the companion's init block.
 * A null result logs a warning, failures other than cancellation mark the span as an error, and
 * the span is ended on every path.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.b.y.w.d
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * Holds everything a single attempt needs; enabled is only forwarded to connectionHandler.handle.
 */
internal class ConnectionSpanCoroutine (
    private val lifetime: Lifetime,
    private val transportType: TransportType,
    private val connectionName: String,
    private val connectionHandler: ConnectionHandler,
    private val enabled: Boolean,
    private val connectionInfo: com.intellij.platform.split.connection.y.b.y.R
) {

    suspend fun run() {
        // toInt keeps only the low 32 bits of the literal; the result is the seed that every
        // decode call here mixes into its slot and key bytes.
        val key = 79392093404773L.toInt()
        val tracer = TelemetryManager.getTracer(RDCT)
        val spanName = decode(-377088390 - -11553, -377088390 - -18326, key)
        // This span is started and ended at once, so it records only the moment the attempt began,
        // with no duration.
        tracer.spanBuilder(spanName + decode(-377088390 - -11552, -377088390 - -12813, key)).startSpan().end()

        val span = tracer.spanBuilder(spanName).startSpan()
        try {
            // makeCurrent returns a scope that use closes when the block exits, so the span is
            // current only during the attempt and the handling.
            span.makeCurrent().use {
                val nested = lifetime.createNested()

                val timeout = d.H().y()
                // withTimeoutOrNull cancels the attempt and returns null once timeout passes; a
                // null returned by connectionAttempt itself takes the same warning path.
                val socket = withTimeoutOrNull(timeout) {
                    connectionAttempt(connectionInfo, nested)
                }
                if (socket == null) {
                    logger<ConnectionSpanCoroutine>().warn(decode(-377088390 - -11557, -377088390 - -123, key) + transportType +
                                  decode(-377088390 - -11556, 377088390 - 18263, key) + connectionName +
                                  decode(-377088390 - -11555, -377088390 - -16470, key))
                }
                else {
                    // The outer lifetime is passed here, not the nested one, so the handler's work
                    // is bound to the caller's lifetime.
                    connectionHandler.handle(lifetime, socket, EdtScheduler, enabled)
                }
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
            // Runs on success, timeout, cancellation and failure alike, so the span is ended
            // exactly once.
            span.end()
        }
    }

    private companion object {
        /**
         * Filled with eight unpacked entries by init; decode reads from it.
         */
        private val encrypted: Array<String?>
        /**
         * Same size as encrypted and filled lazily by decode, one slot per distinct index.
         */
        private val cache: Array<String?>

        /**
         * Has 256 entries, so decode's lookup masked with 0xff always stays in range; the chosen
         * entry is the shift subtracted from both starting key bytes.
         */
        private val keyTable = intArrayOf(
            246, 174, 143, 139, 7, 248, 75, 187, 93, 98,
            101, 150, 173, 33, 189, 108, 219, 160, 122, 48,
            214, 71, 147, 216, 76, 117, 107, 72, 255, 211,
            202, 18, 185, 217, 70, 131, 196, 11, 224, 165,
            30, 102, 85, 43, 22, 111, 208, 135, 162, 221,
            184, 10, 215, 28, 129, 226, 25, 119, 39, 32,
            3, 9, 252, 21, 104, 94, 51, 110, 47, 157,
            175, 251, 45, 249, 167, 182, 26, 238, 201, 225,
            134, 137, 79, 235, 69, 154, 243, 82, 141, 57,
            232, 62, 5, 148, 125, 239, 19, 155, 123, 153,
            247, 66, 149, 254, 95, 100, 250, 78, 195, 210,
            120, 38, 231, 50, 179, 61, 4, 68, 118, 90,
            46, 84, 106, 0, 172, 180, 222, 1, 53, 20,
            103, 73, 197, 166, 158, 142, 209, 34, 237, 67,
            116, 80, 241, 14, 136, 168, 146, 64, 81, 152,
            144, 176, 42, 92, 199, 35, 183, 114, 229, 88,
            8, 230, 253, 234, 63, 245, 12, 170, 190, 233,
            159, 15, 31, 127, 207, 213, 112, 188, 44, 97,
            240, 60, 145, 6, 156, 161, 132, 99, 13, 198,
            204, 65, 192, 186, 105, 58, 205, 169, 29, 177,
            49, 113, 24, 2, 242, 96, 54, 55, 178, 227,
            220, 163, 40, 128, 109, 74, 16, 244, 164, 83,
            206, 56, 115, 126, 124, 130, 193, 41, 87, 218,
            181, 37, 138, 203, 89, 23, 36, 194, 151, 17,
            121, 52, 59, 27, 200, 171, 212, 86, 228, 133,
            140, 236, 91, 191, 223, 77
        )

        // Unpacks the length-prefixed string table: first part with key 39, second part with key 49.
        init {
            val result = arrayOfNulls<String>(8)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = '!'.code
            var pos = -1
            var key = 39
            var secondPart = false
            // Each pass decodes one chunk whose length comes from the character before it, XORing
            // every char with key xor a mask that repeats every seven positions; when the first
            // source runs out, data, key and a starting length of 20 are reloaded for the second,
            // and the loop stops after that.
            while (true) {
                pos++
                val chars = data.substring(pos, pos + chunkLength).toCharArray()
                var j = 0
                do {
                    val mask = when (j % 7) {
                        0 -> 38
                        1 -> 86
                        2 -> 72
                        3 -> 34
                        4 -> 52
                        5 -> 109
                        else -> 19
                    }
                    chars[j] = (chars[j].code xor (key xor mask)).toChar()
                    j++
                } while (j < chars.size)
                result[count++] = String(chars).intern()
                pos += chunkLength
                if (pos < dataLength) {
                    chunkLength = data[pos].code
                    continue
                }
                if (secondPart) break
                data = ""
                dataLength = data.length
                chunkLength = '\u0014'.code
                pos = -1
                key = 49
                secondPart = true
            }
            encrypted = result
            cache = arrayOfNulls(8)
        }

        // Decodes and caches one entry of the string table.
        private fun decode(index: Int, keyBits: Int, seed: Int): String {
            // The index is xored with the seed and a constant and cut to 16 bits, so equal
            // arguments always reach the same cache entry.
            val slot = (index xor seed xor 0x3dfe) and 0xffff
            if (cache[slot] == null) {
                val chars = encrypted[slot]!!.toCharArray()
                val shift = keyTable[chars[0].code and 0xff]
                val mixed = keyBits xor seed
                // The subtraction wraps into 0..255: for a low byte of 10 and a shift of 20, even
                // becomes -10 + 256 = 246.
                var even = (mixed and 0xff) - shift
                if (even < 0) {
                    even += 256
                }
                // odd starts from the second byte of mixed, so even and odd positions each use
                // their own running key.
                var odd = ((mixed and 0xffff) ushr 8) - shift
                if (odd < 0) {
                    odd += 256
                }
                for (n in chars.indices) {
                    if (n % 2 == 0) {
                        chars[n] = (chars[n].code xor even).toChar()
                        // The running key is rotated right by three bits within a byte and then
                        // mixed with the char just decoded, so each char depends on the earlier
                        // chars of the same parity.
                        even = (((even ushr 3) or (even shl 5)) xor chars[n].code) and 0xff
                    }
                    else {
                        chars[n] = (chars[n].code xor odd).toChar()
                        odd = (((odd ushr 3) or (odd shl 5)) xor chars[n].code) and 0xff
                    }
                }
                // Interning lets repeated results share one String, and any later call for this
                // slot skips decoding.
                cache[slot] = String(chars).intern()
            }
            return cache[slot]!!
        }
    }
}
