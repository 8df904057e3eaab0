/*
 * Keeps a TURN allocation and its channel bindings alive. invoke runs an endless coroutine loop
 * that waits refreshDelay, fetches the client's active allocation, refreshes it when required, and
 * then rebinds every peer channel whose binding needs a refresh. Errors within one pass are logged
 * and the loop carries on. The loop ends only when the lifetime is found dead at the top of a pass
 * or an exception escapes to the outer handlers. Every log message is produced by decode, which
 * reads masked text that the companion unpacks into a table and caches once it is resolved.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress

/**
 * This class is an implementation of TurnClient keep-alive functionality.
 *
 * TurnClient requires it's allocations and channel bindings to be refreshed on a regular interval. This class periodically
 * checks for any allocations or channel bindings that are nearing their expiration time and refreshes them.
 */
internal class TurnClientKeepAliveLoop(private val client: TurnClient,
                                       private val lifetime: Lifetime,
                                       private val refreshDelay: Duration) {
  /**
   * Sets the client's running flag first and then loops until one of the exits below; the scope
   * parameter is not read here.
   */
  suspend operator fun invoke(scope: CoroutineScope) {
    client.isKeepAliveThreadRunning.set(true)
    logger.info(decode(-975029730 - -5912, 975029730 - 8830, stringKey))

    try {
      while (true) {
        // The lifetime is checked only at the top of each pass, before the delay. A lifetime that
        // ends during the delay still lets the rest of that pass run.
        if (!lifetime.isAlive) {
          logger.info(decode(-975029730 - -5921, 975029730 - 16369, stringKey))
          break
        }

        // delay is a suspension point, so cancelling the coroutine here throws
        // CancellationException, which reaches the outer catch, not the per-pass one.
        delay(refreshDelay)

        // Lambda form defers the decode call until debug logging is enabled.
        logger.debug { decode(-975029730 - -5913, -975029730 - 8455, stringKey) }

        val allocation = client.getActiveAllocationOrNull()
        logger.debug { decode(-975029730 - -5910, -975029730 - -10764, stringKey) + allocation?.relayedAddress }
        // A missing allocation does not stop the loop; it is looked up again on the next pass.
        if (allocation == null) {
          logger.info(decode(-975029730 - -5911, -975029730 - -9642, stringKey))
          continue
        }

        if (allocation.lifetime.isNotAlive) {
          logger.info(decode(-975029730 - -5908, -975029730 - -8777, stringKey))
          continue
        }

        try {
          // An allocation refresh that throws skips the channel rebinding for this pass, because
          // both steps share one try.
          if (allocation.isRefreshRequired) {
            client.refreshAllocation()
          }

          logger.debug { decode(-975029730 - -5909, 975029730 - 6842, stringKey) }

          // Each binding that reports it needs a refresh is rebound on the same channel number,
          // with its peer address taken as UDP.
          for (peer: ChannelInfo in client.socket.peersByChannel.values) {
            if (peer.isRefreshRequired) {
              val channelNumber = peer.channelNumber
              val peerAddress = TransportAddress(peer.peerAddress, Transport.UDP)
              client.channelBind(channelNumber, peerAddress)
            }
          }
        }
        catch (e: TurnError) {
          logger.error(decode(-975029730 - -5907, 975029730 + 13371, stringKey) + e.message, e)
        }
        catch (e: Throwable) {
          logger.error(decode(-975029730 - -5920, -975029730 - -5334, stringKey) + e.message, e)
        }

      }
    }
    catch (e: InterruptedException) {
      logger.info(decode(-975029730 - -5918, -975029730 - -4358, stringKey))
    }
    catch (e: CancellationException) {
      logger.info(decode(-975029730 - -5919, 975029730 - 2274, stringKey))
    }
    catch (e: Throwable) {
      logger.error(decode(-975029730 - -5916, -975029730 - -2514, stringKey) + e.message, e)
    }
  }

  companion object {
    private val logger: Logger = TurnClient.logger

    /**
     * toInt keeps only the low 32 bits of the long.
     */
    private val stringKey: Int = 1566688041808L.toInt()

    /**
     * Fourteen slots are filled by two unpack calls; the second one starts at the index the first
     * one returned, so their entries do not overlap.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(14).also { strings ->
      val count = unpack("", '8'.code, 106, strings, 0)
      unpack("", '='.code, 51, strings, count)
    }

    /**
     * Parallel to encodedStrings; an entry stays null until decode first resolves that index.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(14)

    // Splits a payload of length-prefixed chunks, unmasks each chunk and stores it from the given offset on
    private fun unpack(payload: String, firstLength: Int, mask: Int, into: Array<String?>, offset: Int): Int {
      // Later chunk lengths are read from the character just before each chunk, so each chunk is
      // length-prefixed apart from the first.
      var count = offset
      var length = firstLength
      var start = 0
      while (true) {
        val chars = payload.substring(start, start + length).toCharArray()
        for (j in chars.indices) {
          // The mask for each character cycles through seven salts by position, so positions 0 and
          // 7 use the same one.
          chars[j] = (chars[j].code xor (mask xor chunkSalt(j % 7))).toChar()
        }
        into[count++] = String(chars).intern()
        start += length
        if (start >= payload.length) {
          // Returns the next free index, which the caller uses as the offset for the next payload.
          return count
        }
        length = payload[start].code
        start++
      }
    }

    private fun chunkSalt(position: Int): Int = when (position) {
      0 -> 8
      1 -> 16
      2 -> 93
      3 -> 49
      4 -> 108
      5 -> 99
      else -> 116
    }

    /**
     * Maps the low byte of a string's first masked character to a value that decode subtracts from
     * both of its starting keys.
     */
    private fun firstCharShift(code: Int): Int = when (code) {
      0 -> 243; 1 -> 139; 2 -> 66; 3 -> 224; 4 -> 104; 5 -> 112; 6 -> 174; 7 -> 186
      8 -> 57; 9 -> 79; 10 -> 46; 11 -> 221; 12 -> 189; 13 -> 44; 14 -> 220; 15 -> 51
      16 -> 116; 17 -> 223; 18 -> 26; 19 -> 215; 20 -> 149; 21 -> 173; 22 -> 187; 23 -> 13
      24 -> 45; 25 -> 250; 26 -> 181; 27 -> 132; 28 -> 101; 29 -> 48; 30 -> 143; 31 -> 193
      32 -> 210; 33 -> 34; 34 -> 81; 35 -> 3; 36 -> 80; 37 -> 122; 38 -> 241; 39 -> 253
      40 -> 74; 41 -> 247; 42 -> 151; 43 -> 170; 44 -> 216; 45 -> 157; 46 -> 105; 47 -> 234
      48 -> 4; 49 -> 19; 50 -> 87; 51 -> 30; 52 -> 58; 53 -> 109; 54 -> 42; 55 -> 134
      56 -> 90; 57 -> 252; 58 -> 64; 59 -> 203; 60 -> 169; 61 -> 249; 62 -> 29; 63 -> 212
      64 -> 141; 65 -> 185; 66 -> 137; 67 -> 245; 68 -> 144; 69 -> 158; 70 -> 231; 71 -> 100
      72 -> 14; 73 -> 150; 74 -> 194; 75 -> 114; 76 -> 102; 77 -> 197; 78 -> 164; 79 -> 125
      80 -> 204; 81 -> 96; 82 -> 155; 83 -> 236; 84 -> 190; 85 -> 20; 86 -> 32; 87 -> 97
      88 -> 98; 89 -> 230; 90 -> 55; 91 -> 229; 92 -> 7; 93 -> 47; 94 -> 0; 95 -> 120
      96 -> 110; 97 -> 59; 98 -> 124; 99 -> 56; 100 -> 172; 101 -> 177; 102 -> 206; 103 -> 61
      104 -> 33; 105 -> 2; 106 -> 75; 107 -> 76; 108 -> 237; 109 -> 207; 110 -> 251; 111 -> 18
      112 -> 123; 113 -> 50; 114 -> 165; 115 -> 72; 116 -> 71; 117 -> 11; 118 -> 99; 119 -> 167
      120 -> 39; 121 -> 199; 122 -> 184; 123 -> 68; 124 -> 147; 125 -> 25; 126 -> 254; 127 -> 38
      128 -> 233; 129 -> 12; 130 -> 119; 131 -> 22; 132 -> 159; 133 -> 232; 134 -> 255; 135 -> 238
      136 -> 202; 137 -> 107; 138 -> 163; 139 -> 131; 140 -> 154; 141 -> 153; 142 -> 200; 143 -> 175
      144 -> 67; 145 -> 176; 146 -> 198; 147 -> 37; 148 -> 16; 149 -> 171; 150 -> 129; 151 -> 148
      152 -> 183; 153 -> 88; 154 -> 192; 155 -> 201; 156 -> 82; 157 -> 140; 158 -> 218; 159 -> 27
      160 -> 179; 161 -> 196; 162 -> 73; 163 -> 8; 164 -> 228; 165 -> 106; 166 -> 246; 167 -> 180
      168 -> 86; 169 -> 84; 170 -> 162; 171 -> 156; 172 -> 91; 173 -> 89; 174 -> 244; 175 -> 136
      176 -> 209; 177 -> 178; 178 -> 6; 179 -> 31; 180 -> 65; 181 -> 60; 182 -> 205; 183 -> 182
      184 -> 40; 185 -> 52; 186 -> 24; 187 -> 49; 188 -> 94; 189 -> 28; 190 -> 166; 191 -> 115
      192 -> 10; 193 -> 211; 194 -> 113; 195 -> 219; 196 -> 160; 197 -> 83; 198 -> 235; 199 -> 127
      200 -> 213; 201 -> 108; 202 -> 70; 203 -> 240; 204 -> 35; 205 -> 17; 206 -> 227; 207 -> 62
      208 -> 239; 209 -> 53; 210 -> 217; 211 -> 126; 212 -> 63; 213 -> 168; 214 -> 15; 215 -> 225
      216 -> 77; 217 -> 93; 218 -> 85; 219 -> 161; 220 -> 142; 221 -> 92; 222 -> 43; 223 -> 78
      224 -> 128; 225 -> 54; 226 -> 146; 227 -> 117; 228 -> 95; 229 -> 226; 230 -> 5; 231 -> 111
      232 -> 214; 233 -> 121; 234 -> 1; 235 -> 195; 236 -> 135; 237 -> 23; 238 -> 242; 239 -> 21
      240 -> 222; 241 -> 103; 242 -> 130; 243 -> 138; 244 -> 248; 245 -> 188; 246 -> 41; 247 -> 118
      248 -> 152; 249 -> 145; 250 -> 69; 251 -> 133; 252 -> 208; 253 -> 36; 254 -> 9
      else -> 191
    }

    // Resolves a masked message once and caches it
    private fun decode(id: Int, seed: Int, key: Int): String {
      // The result must fall within 0..13, or the array lookups below fail.
      val index = ((id xor key) xor 0xa66) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The shift is taken from the masked first character before the loop below overwrites it.
      val shift = firstCharShift(chars[0].code and 0xff)
      val mixed = seed xor key
      // For example, a low byte of 10 with a shift of 40 gives -30, which wraps to 226.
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
          // Rotates the 8-bit key right by 3 and mixes in the character just unmasked, so each key
          // depends on the earlier characters at the same parity. For example, key 1 rotates to
          // 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Caching means the key work is done once per index, and later calls return the interned
      // result straight away.
      decodedStrings[index] = result
      return result
    }
  }
}
