/*
 * Forwards raw frames read from a transport's channel back through the same transport until the
 * coroutine scope stops, the channel closes, a read returns no frame, or an exception ends the
 * loop. After the loop, recover() closes the channel and then both queue channels. Each failure
 * type is logged differently, and some general failures are reported to the peer through
 * sendError. Every log text comes from a companion table: the static initializer unpacks it once,
 * and decrypt() decodes each entry when it is first used and caches the result.
 */
package com.intellij.platform.split.connection.buffered

import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException

/**
 * The transport supplies the channel, the frame and error queues, the name that prefixes every log
 * line, and the read and send calls used below.
 */
internal class ConnectionRecoveryJob(private val transport: ChannelTransport) {
    internal suspend fun recover(scope: CoroutineScope) {
        // Each use narrows this value with toInt(), so only its low 32 bits ever reach decrypt.
        val key = 66593849961601L
        ChannelTransport.logger.info("${transport.name}${decrypt(382024771, -382012689, key.toInt())}")
        try {
            // Cancellation is checked only between frames, so a read that is already running is
            // not stopped by this test.
            while (scope.isActive) {
                if (!transport.channel.isOpen) break
                val frame = transport.readFrameRaw()

                if (frame != null) transport.sendFrame(frame)
                else {
                    // A null frame is treated as a normal end of the stream: it is logged and the
                    // loop ends without any error report.
                    ChannelTransport.logger.info("${transport.name}${decrypt(382024770, 382010264, key.toInt())}")
                    break
                }
            }
        }
        catch (e: CancellationException) {
            ChannelTransport.logger.info("${transport.name}${decrypt(382024769, 382017476, key.toInt())}")
        }
        catch (e: ClosedByInterruptException) {
            ChannelTransport.logger.info("${transport.name}${decrypt(382024768, 382026604, key.toInt())}")
        }
        catch (e: InterruptedException) {
            ChannelTransport.logger.info("${transport.name}${decrypt(382024775, 382029467, key.toInt())}")
        }
        catch (e: ClosedChannelException) {
            ChannelTransport.logger.info("${transport.name}${decrypt(382024774, 382026180, key.toInt())}")
        }
        catch (e: NeedsReadException) {
            ChannelTransport.logger.info("${transport.name}${decrypt(382024773, -382016462, key.toInt())}")
        }
        catch (e: Throwable) {
            // Throwable catches whatever the clauses above did not match.
            ChannelTransport.logger.info("${transport.name}${decrypt(382024772, 382012470, key.toInt())}${e.message}")
            // Only errors whose message lacks the marker text are reported to the peer
            val shouldRespond = e.message?.contains(decrypt(382024779, -382033792, key.toInt()))?.not() ?: false
            if (shouldRespond) {
                // An IOException skips the error-level log and its stack trace, but it is still
                // sent to the peer.
                if (e !is IOException) {
                    ChannelTransport.logger.error("${transport.name}${decrypt(382024778, 382009994, key.toInt())}${e.message}", e)
                }
                ChannelTransport.logger.info("${transport.name}${decrypt(382024777, 382021817, key.toInt())}${e.message}")
                // sendError runs inside the catch clause, so if it throws, the exception leaves
                // recover before the close steps below.
                transport.sendError(e)
            }
        }

        // The channel's hash and open state are logged before the close, so the log records its
        // state at teardown.
        try {
            ChannelTransport.logger.info("${transport.name}${decrypt(382024776, 382039436, key.toInt())}${transport.channel.hashCode()}${decrypt(382024783, 382035270, key.toInt())}${transport.channel.isOpen}")
            transport.channel.close()
        } catch (e: Throwable) {}

        // Each close sits in its own try that discards any Throwable, including one from the log
        // call, so later steps still run. The order is transport channel, then frame queue, then
        // error queue.
        try {
            ChannelTransport.logger.info("${transport.name}${decrypt(382024782, -382017234, key.toInt())}")
            transport.frameQueue.channel().close()
        } catch (e: Throwable) {}

        try {
            ChannelTransport.logger.info("${transport.name}${decrypt(382024781, -382036561, key.toInt())}")
            transport.errorQueue.channel().close()
        } catch (e: Throwable) {}
    }

    companion object {
        /**
         * This holds up to 16 unpacked entries, indexed by the order in which the initializer
         * produced them.
         */
        private val encryptedStrings: Array<String?>
        /**
         * This is a parallel cache: a slot stays null until decrypt first decodes it.
         */
        private val decryptedStrings: Array<String?>

        // Unpacks the encoded string table; each entry is decoded on first use by decrypt()
        init {
            // The loop unpacks two segments into at most 16 slots. In each segment, the first
            // chunk's length is preset and every later chunk's length is read from the character
            // just before it.
            val strings = arrayOfNulls<String>(16)
            var count = 0
            var source = ""
            var sourceLength = source.length
            var chunkLength = '+'.code
            var pos = -1
            var segmentKey = 6
            var lastSegment = false
            while (true) {
                // pos starts at -1 and is advanced before the substring. For example, with a
                // preset length of 43, the first chunk covers 0..42; pos then becomes 43, where
                // the next length character is read, and the next pass moves to 44.
                pos++
                val chars = source.substring(pos, pos + chunkLength).toCharArray()
                var index = 0
                do {
                    // The mask cycles with period 7 by character index and is combined with the
                    // segment key, which differs between the two segments.
                    val mask = when (index % 7) {
                        0 -> 40
                        1 -> 113
                        2 -> 73
                        3 -> 123
                        4 -> 82
                        5 -> 17
                        else -> 102
                    }
                    chars[index] = (chars[index].code xor (segmentKey xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // Entries are interned and stored in the order they are read, so the running count
                // becomes each entry's slot number.
                strings[count++] = String(chars).intern()
                pos += chunkLength
                if (pos < sourceLength) {
                    chunkLength = source[pos].code
                    continue
                }
                // Together with lastSegment, this ends the loop after exactly two segments.
                if (lastSegment) break
                source = ""
                sourceLength = source.length
                chunkLength = '3'.code
                pos = -1
                segmentKey = 109
                lastSegment = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(16)
        }

        // Decodes and caches the table entry selected by index and key
        private fun decrypt(index: Int, seed: Int, key: Int): String {
            // The slot must come out between 0 and 15, or the array access throws.
            val slot = (index xor key xor 0x50c2) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the first character selects an offset from a 256-entry table.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 73; 1 -> 64; 2 -> 221; 3 -> 58; 4 -> 71; 5 -> 228; 6 -> 106; 7 -> 172; 8 -> 19; 9 -> 135
                    10 -> 187; 11 -> 229; 12 -> 207; 13 -> 87; 14 -> 75; 15 -> 199; 16 -> 219; 17 -> 131; 18 -> 8; 19 -> 0
                    20 -> 17; 21 -> 14; 22 -> 231; 23 -> 237; 24 -> 108; 25 -> 190; 26 -> 144; 27 -> 162; 28 -> 166; 29 -> 105
                    30 -> 117; 31 -> 55; 32 -> 143; 33 -> 158; 34 -> 139; 35 -> 46; 36 -> 21; 37 -> 72; 38 -> 101; 39 -> 49
                    40 -> 203; 41 -> 4; 42 -> 194; 43 -> 179; 44 -> 74; 45 -> 67; 46 -> 232; 47 -> 77; 48 -> 243; 49 -> 239
                    50 -> 160; 51 -> 159; 52 -> 9; 53 -> 227; 54 -> 126; 55 -> 100; 56 -> 104; 57 -> 69; 58 -> 250; 59 -> 112
                    60 -> 167; 61 -> 56; 62 -> 191; 63 -> 151; 64 -> 150; 65 -> 121; 66 -> 127; 67 -> 168; 68 -> 210; 69 -> 136
                    70 -> 98; 71 -> 20; 72 -> 7; 73 -> 29; 74 -> 170; 75 -> 63; 76 -> 234; 77 -> 81; 78 -> 78; 79 -> 180
                    80 -> 95; 81 -> 31; 82 -> 62; 83 -> 130; 84 -> 152; 85 -> 249; 86 -> 176; 87 -> 140; 88 -> 44; 89 -> 146
                    90 -> 115; 91 -> 119; 92 -> 225; 93 -> 241; 94 -> 123; 95 -> 16; 96 -> 252; 97 -> 196; 98 -> 148; 99 -> 213
                    100 -> 209; 101 -> 198; 102 -> 132; 103 -> 215; 104 -> 212; 105 -> 177; 106 -> 195; 107 -> 82; 108 -> 6; 109 -> 174
                    110 -> 246; 111 -> 99; 112 -> 122; 113 -> 84; 114 -> 96; 115 -> 125; 116 -> 114; 117 -> 155; 118 -> 181; 119 -> 3
                    120 -> 85; 121 -> 253; 122 -> 51; 123 -> 15; 124 -> 189; 125 -> 60; 126 -> 68; 127 -> 142; 128 -> 27; 129 -> 53
                    130 -> 86; 131 -> 90; 132 -> 42; 133 -> 10; 134 -> 25; 135 -> 183; 136 -> 92; 137 -> 32; 138 -> 37; 139 -> 111
                    140 -> 18; 141 -> 48; 142 -> 41; 143 -> 218; 144 -> 255; 145 -> 26; 146 -> 102; 147 -> 38; 148 -> 24; 149 -> 52
                    150 -> 40; 151 -> 222; 152 -> 50; 153 -> 79; 154 -> 70; 155 -> 248; 156 -> 1; 157 -> 161; 158 -> 254; 159 -> 251
                    160 -> 120; 161 -> 188; 162 -> 129; 163 -> 76; 164 -> 59; 165 -> 54; 166 -> 211; 167 -> 216; 168 -> 80; 169 -> 165
                    170 -> 12; 171 -> 220; 172 -> 171; 173 -> 110; 174 -> 47; 175 -> 97; 176 -> 186; 177 -> 202; 178 -> 137; 179 -> 178
                    180 -> 43; 181 -> 93; 182 -> 124; 183 -> 147; 184 -> 193; 185 -> 223; 186 -> 163; 187 -> 240; 188 -> 236; 189 -> 242
                    190 -> 36; 191 -> 35; 192 -> 238; 193 -> 214; 194 -> 141; 195 -> 185; 196 -> 113; 197 -> 230; 198 -> 192; 199 -> 118
                    200 -> 153; 201 -> 134; 202 -> 182; 203 -> 33; 204 -> 89; 205 -> 133; 206 -> 200; 207 -> 145; 208 -> 11; 209 -> 204
                    210 -> 235; 211 -> 157; 212 -> 83; 213 -> 173; 214 -> 116; 215 -> 57; 216 -> 94; 217 -> 22; 218 -> 156; 219 -> 61
                    220 -> 65; 221 -> 28; 222 -> 138; 223 -> 201; 224 -> 128; 225 -> 30; 226 -> 224; 227 -> 245; 228 -> 39; 229 -> 13
                    230 -> 45; 231 -> 66; 232 -> 226; 233 -> 233; 234 -> 164; 235 -> 205; 236 -> 247; 237 -> 103; 238 -> 23; 239 -> 91
                    240 -> 109; 241 -> 169; 242 -> 154; 243 -> 2; 244 -> 175; 245 -> 184; 246 -> 5; 247 -> 34; 248 -> 149; 249 -> 197
                    250 -> 244; 251 -> 107; 252 -> 206; 253 -> 88; 254 -> 217
                    else -> 208
                }
                val mixed = seed xor key
                // Subtracting the offset can go negative, and adding 256 wraps the result into
                // 0..255. For example, a low byte of 10 with an offset of 20 gives -10, which
                // becomes 246.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions have separate running keys. After each character, its key
                // is rotated right by 3 within 8 bits (for example, 1 becomes 32) and XORed with
                // the decoded character. Each output therefore depends on the earlier characters
                // of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
