/*
 * Runs a race between registered session clients to obtain one working transport. A concurrent
 * list holds the clients. connectAll launches one coroutine per client, and each coroutine first
 * checks any transport it gets. The first transport to pass the check completes a shared future
 * and is then bound by sending it its encoded payload. Failures are counted against the creator
 * count taken at the start, and a connect timeout bounds the wait. Log and error texts come from a
 * lazily decoded string table in the companion, so the companion's initialiser must finish before
 * decodeString is used.
 */
package com.intellij.platform.split.connection.creators

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.config.settings.SettingsHolder
import com.intellij.platform.split.connection.core.coroutines.dispatcher
import com.intellij.platform.split.connection.core.coroutines.scope
import com.intellij.platform.split.connection.transport.frames.buffered.ConnectedTransportInfo
import com.intellij.platform.split.connection.transport.frames.buffered.FrameCodec
import com.intellij.platform.split.connection.transport.session.errors.ConnectionException
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Manages a set of registered Session Creators and provides thread-safe access.
 */
class CreatorRegistry(private val lifetime: Lifetime) : CreatorProvider {

  /**
   * State here is static, so every CreatorRegistry instance shares the string tables and the
   * attempt counter.
   */
  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Builds the encoded string table from two length-prefixed blobs.
    init {
      // The table has room for 27 entries, and decodeString can only address indices 0 to 26.
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = '\u0015'.code
      var position = -1
      var key = 75
      var secondBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The per-character mask cycles through seven values by position. It is combined with
          // the current blob's key before the XOR.
          val mask = when (index % 7) {
            0 -> 18
            1 -> 69
            2 -> 25
            3 -> 112
            4 -> 100
            5 -> 106
            else -> 73
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        // Each decoded chunk fills the next slot in order, so slot numbers follow chunk order
        // across both blobs.
        strings[count++] = String(chars).intern()
        position += chunkLength
        // The character right after a chunk gives the length of the next chunk, which is why
        // position is advanced past it on the next pass.
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // After the first blob runs out, the loop switches to the second blob with a different
        // key. It exits only when the second blob is also exhausted.
        if (secondBlob) break
        secondBlob = true
        blob = ""
        blobLength = blob.length
        chunkLength = '\u0015'.code
        position = -1
        key = 60
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(27)
    }

    /**
     * Because the counter lives in the companion, attempt numbers and connectAttempts rise across
     * all registries, not per instance.
     */
    private val counter = AtomicInteger(0)

    /** Counts a finished [ConnectionAttempt]; once every creator of [registry] has finished without a transport, fails [connectionFuture]. */
    internal fun notifyCreatorCompleted(attemptCounter: AtomicInteger, registry: CreatorRegistry, connectionFuture: CompletableFuture<TransportInfo>,
                                        address: String?, attempt: Int, logPrefix: String, client: SessionClient, lifetime: LifetimeDefinition) {
      // The attempt's lifetime is ended before counting, so it ends whether or not this was the
      // last creator.
      lifetime.terminate()
      // The comparison uses the registry's current creator count at the time of the call.
      // Registering clients mid-attempt changes the threshold.
      if (attemptCounter.incrementAndGet() == registry.creators.size) {
        connectionFuture.completeExceptionally(ConnectionException("$logPrefix: attempt $attempt to ${address ?: "the session"} failed; ${client.name} finished last"))
      }
    }

    // Decodes an entry of the string table once and caches the result.
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The 16-bit mask keeps the index non-negative. Callers must still pick id and key so that
      // the result lands in 0 to 26, or the array access throws.
      val index = (id xor key xor 0xffffcbf1.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        // The first character selects the shift through the byte table below. The character itself
        // is then decoded along with the rest.
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = when (chars[0].code and 0xff) {
          0 -> 189; 1 -> 224; 2 -> 9; 3 -> 101; 4 -> 154; 5 -> 249; 6 -> 130; 7 -> 124
          8 -> 80; 9 -> 142; 10 -> 84; 11 -> 102; 12 -> 204; 13 -> 104; 14 -> 61; 15 -> 122
          16 -> 144; 17 -> 71; 18 -> 18; 19 -> 115; 20 -> 111; 21 -> 90; 22 -> 35; 23 -> 214
          24 -> 201; 25 -> 215; 26 -> 106; 27 -> 108; 28 -> 137; 29 -> 212; 30 -> 216; 31 -> 147
          32 -> 72; 33 -> 74; 34 -> 82; 35 -> 183; 36 -> 70; 37 -> 38; 38 -> 17; 39 -> 208
          40 -> 199; 41 -> 197; 42 -> 79; 43 -> 67; 44 -> 219; 45 -> 227; 46 -> 30; 47 -> 209
          48 -> 163; 49 -> 253; 50 -> 37; 51 -> 34; 52 -> 75; 53 -> 95; 54 -> 179; 55 -> 225
          56 -> 44; 57 -> 58; 58 -> 22; 59 -> 43; 60 -> 125; 61 -> 27; 62 -> 14; 63 -> 112
          64 -> 28; 65 -> 121; 66 -> 105; 67 -> 15; 68 -> 129; 69 -> 162; 70 -> 146; 71 -> 100
          72 -> 117; 73 -> 185; 74 -> 109; 75 -> 152; 76 -> 32; 77 -> 226; 78 -> 41; 79 -> 186
          80 -> 99; 81 -> 255; 82 -> 173; 83 -> 2; 84 -> 135; 85 -> 247; 86 -> 62; 87 -> 98
          88 -> 52; 89 -> 133; 90 -> 78; 91 -> 141; 92 -> 69; 93 -> 91; 94 -> 150; 95 -> 66
          96 -> 234; 97 -> 88; 98 -> 1; 99 -> 63; 100 -> 195; 101 -> 86; 102 -> 206; 103 -> 188
          104 -> 178; 105 -> 172; 106 -> 207; 107 -> 119; 108 -> 194; 109 -> 182; 110 -> 127; 111 -> 126
          112 -> 26; 113 -> 138; 114 -> 180; 115 -> 29; 116 -> 250; 117 -> 4; 118 -> 131; 119 -> 222
          120 -> 50; 121 -> 120; 122 -> 246; 123 -> 232; 124 -> 228; 125 -> 96; 126 -> 220; 127 -> 166
          128 -> 205; 129 -> 36; 130 -> 132; 131 -> 19; 132 -> 148; 133 -> 159; 134 -> 191; 135 -> 143
          136 -> 233; 137 -> 68; 138 -> 116; 139 -> 89; 140 -> 85; 141 -> 156; 142 -> 203; 143 -> 103
          144 -> 236; 145 -> 190; 146 -> 158; 147 -> 93; 148 -> 241; 149 -> 192; 150 -> 64; 151 -> 157
          152 -> 230; 153 -> 153; 154 -> 240; 155 -> 174; 156 -> 213; 157 -> 161; 158 -> 59; 159 -> 136
          160 -> 45; 161 -> 248; 162 -> 39; 163 -> 20; 164 -> 176; 165 -> 81; 166 -> 198; 167 -> 65
          168 -> 6; 169 -> 221; 170 -> 42; 171 -> 181; 172 -> 139; 173 -> 56; 174 -> 10; 175 -> 202
          176 -> 237; 177 -> 118; 178 -> 193; 179 -> 0; 180 -> 242; 181 -> 160; 182 -> 60; 183 -> 47
          184 -> 5; 185 -> 23; 186 -> 53; 187 -> 77; 188 -> 31; 189 -> 46; 190 -> 73; 191 -> 97
          192 -> 33; 193 -> 40; 194 -> 51; 195 -> 92; 196 -> 3; 197 -> 211; 198 -> 107; 199 -> 128
          200 -> 231; 201 -> 155; 202 -> 223; 203 -> 251; 204 -> 94; 205 -> 244; 206 -> 254; 207 -> 12
          208 -> 48; 209 -> 170; 210 -> 171; 211 -> 21; 212 -> 151; 213 -> 11; 214 -> 13; 215 -> 245
          216 -> 83; 217 -> 145; 218 -> 238; 219 -> 114; 220 -> 54; 221 -> 76; 222 -> 218; 223 -> 235
          224 -> 49; 225 -> 25; 226 -> 123; 227 -> 177; 228 -> 200; 229 -> 110; 230 -> 134; 231 -> 217
          232 -> 16; 233 -> 8; 234 -> 7; 235 -> 243; 236 -> 165; 237 -> 167; 238 -> 57; 239 -> 87
          240 -> 252; 241 -> 113; 242 -> 239; 243 -> 184; 244 -> 175; 245 -> 149; 246 -> 187; 247 -> 196
          248 -> 169; 249 -> 24; 250 -> 210; 251 -> 55; 252 -> 168; 253 -> 140; 254 -> 164
          else -> 229
        }
        // The low byte of seed xor key seeds the even positions and the next byte seeds the odd
        // positions. Each has the shift subtracted and is wrapped into 0 to 255; for example, 10
        // minus 30 gives -20, which becomes 236.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each character, its running key is rotated right by 3 within a byte and mixed with
        // the decoded character. Every output therefore depends on all earlier characters of the
        // same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Once an index is cached, later calls return it without looking at seed or key.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * The list allows duplicates, so a client registered twice is launched twice and counted twice
   * in connectAll.
   */
  private val creators: ConcurrentList<SessionClient> = ContainerUtil.createConcurrentList()

  /**
   * Number of connect attempts started so far.
   */
  val connectAttempts: Int
    get() = counter.get()

  /**
   * Returns all registered connection client instances.
   */
  override fun getCreators(): List<SessionClient> = creators.toList()

  /**
   * Registers a new Session Client instance.
   */
  override fun register(creator: SessionClient) {
    // No check is made for an existing entry.
    creators.add(creator)
  }

  /**
   * Registers multiple Session Creator instances.
   */
  override fun registerAll(creators: List<SessionClient>) {
    // Each element goes through register one by one, so other threads may see a partially added
    // batch.
    creators.forEach(::register)
  }

  /**
   * Returns creators filtered by the specified transport type.
   */
  override fun findByTransportType(transportType: TransportType): List<SessionClient> =
    creators.filter { it.transportType == transportType }

  /**
   * Starts all client connections in parallel and waits for the first successful connection.
   * Returns the first successful transport info and logs it.
   * If all creators fail, an exception is thrown; if no connection succeeds within the connect timeout,
   * an [IllegalStateException] is thrown.
   *
   * @param lifetime The lifetime whose termination is logged
   * @return The first successful transport info
   */
  override suspend fun connectAll(lifetime: Lifetime): TransportInfo {
    // Only the low 32 bits of this value reach decodeString, through toInt().
    val seed = 71175705199273L
    val size = creators.size
    logger.info(decodeString(492823200 - 6467, -492823200 - -19524, seed.toInt()) + size)
    // With no creators, the method throws before any lifetime is created or any attempt number is
    // used up.
    if (creators.isEmpty()) throw ConnectionException(decodeString(492823200 - 6466, -492823200 - 1324, seed.toInt()))

    val endResult = CompletableFuture<TransportInfo>()
    // The nested lifetime hangs off the registry's own lifetime, not the parameter. Ending the
    // caller's lifetime only triggers the debug log below. It is ended here only when all creators
    // fail or the timeout hits, so after a success it stays alive.
    val operationLifetime = this.lifetime.createNested()

    // getAndIncrement gives each call its own attempt number, starting at 0.
    val attempt = counter.getAndIncrement()
    val creatorsName = decodeString(492823200 - 6465, -492823200 - -17210, seed.toInt()) + attempt

    lifetime.onTermination {
      if (logger.isDebugEnabled) {
        logger.debug(creatorsName + decodeString(92273280 + (-31478).toChar().code, -92273280 - 11097, 46557353194605L.toInt()))
      }
    }

    // Failures are counted against size, which was read before the loop. With 3 creators, the
    // third failure makes failed equal 3 and ends the attempt.
    val failedToConnect = AtomicInteger(0)

    // The loop runs over a copy, so clients registered during it are not launched for this
    // attempt.
    creators.toList().forEach { creator ->
      val transportType = creator.transportType
      val creatorName = decodeString(492823200 - 6480, 492823200 - 24560, seed.toInt()) + transportType.stringId +
                        decodeString(492823200 - 6479, -492823200 - -19997, seed.toInt()) + attempt
      if (logger.isDebugEnabled) {
        logger.debug(creatorName + decodeString(492823200 - 6478, 492823200 - 16507, seed.toInt()) + creator.name)
      }

      // Counts a failed creator and fails the whole connect once every creator has failed.
      fun onCreatorFailed() {
        val failedSeed = 106466503762957L
        if (logger.isDebugEnabled) {
          logger.debug(creatorName + decodeString(1440590370 - (-17865).toChar().code, 1440590370 - (-7841).toChar().code, failedSeed.toInt()) + creator.name)
        }
        val failed = failedToConnect.incrementAndGet()
        if (failed == size) {
          // The lifetime is ended before the future fails, so any remaining connect calls see
          // termination first.
          operationLifetime.terminate(true)
          endResult.completeExceptionally(ConnectionException(
            creatorsName +
            decodeString(1440590370 - (-17858).toChar().code, 1440590370 - (-647).toChar().code, failedSeed.toInt()) + size +
            decodeString(1440590370 - (-17859).toChar().code, 1440459300 + (-9501).toChar().code, failedSeed.toInt()) + attempt +
            decodeString(1440590370 - (-17860).toChar().code, 1440590370 - (-13870).toChar().code, failedSeed.toInt())
          ))
        }
      }

      // The coroutines run in the shared scope, not as children of the caller. Cancelling
      // connectAll does not cancel them; only operationLifetime reaches them.
      scope().coroutineScope
        .launch(dispatcher()) {
          try {
            // A null result, a failed check or a thrown exception all count as one failure for
            // this creator.
            val transportInfo = creator.connect(operationLifetime)
            if (transportInfo != null && checkTransport(creatorName, transportInfo)) {
              // complete returns true only for the first caller. A later creator with a valid
              // transport is neither bound nor counted as failed.
              if (endResult.complete(transportInfo)) {
                bindTransport(creatorName, transportInfo)
              }
            } else {
              onCreatorFailed()
            }
          } catch (e: CancellationException) {
            // Cancellation is rethrown so that it ends the coroutine instead of being counted as a
            // failure.
            throw e
          } catch (e: Exception) {
            onCreatorFailed()
          }
        }
    }

    // The same timeout value is logged, used to bound the wait and put into the timeout message.
    val timeout = SettingsHolder.connectTimeout().timeout
    val value = timeout.toString()
    logger.info(creatorsName + decodeString(492823200 - 6477, -492823200 - -19954, seed.toInt()) + value +
                decodeString(492823200 - 6476, -492823200 - -12957, seed.toInt()))
    // If every creator fails, await rethrows the ConnectionException from onCreatorFailed, and it
    // leaves this method. A timeout instead yields null.
    val await = withTimeoutOrNull(timeout) { endResult.await() }

    // On timeout the creators still running are stopped through operationLifetime before the
    // exception is thrown.
    if (await == null) {
      operationLifetime.terminate(true)
      throw IllegalStateException(decodeString(492823200 - 6475, 492823200 - 8723, seed.toInt()) + value)
    }

    logger.info(creatorsName + decodeString(492823200 - 6474, 492823200 - 16926, seed.toInt()) + await.name)
    return await
  }

  /**
   * Internal wrappers let other code in the module reach the private bind and check steps
   * directly.
   */
  internal fun delegateBindTransport(creatorName: String, transportInfo: TransportInfo) = bindTransport(creatorName, transportInfo)

  internal suspend fun delegateCheckTransport(creatorName: String, transportInfo: TransportInfo) = checkTransport(creatorName, transportInfo)

  private fun bindTransport(creatorName: String, transportInfo: TransportInfo): Unit {
    val seed = 100107006434976L
    logger.info(creatorName + decodeString(91355790 - (-6835).toChar().code, -91355790 - -(-19676).toChar().code, seed.toInt()) + transportInfo.name)
    // The payload is framed by FrameCodec and sent as one message on the transport's own
    // connection. Any exception from send goes back to the caller.
    val message = FrameCodec.encode(transportInfo.payload)
    transportInfo.connection.send(message)
  }

  private suspend fun checkTransport(creatorName: String, transportInfo: TransportInfo): Boolean {
    val seed = 70017643470308L
    // Each check has its own timeout, separate from the overall connect timeout, so a slow check
    // can use up part of the connect window.
    val timeout = SettingsHolder.checkTimeout().timeout
    val value = timeout.toString()
    logger.info(creatorName + decodeString(-1086570300 + -(-21824).toChar().code, -1086570300 + -(-30569).toChar().code, seed.toInt()) +
                transportInfo.name +
                decodeString(-1086570300 + -(-21827).toChar().code, 1086570300 + 18425, seed.toInt()) + value)

    // An exception thrown by check is not caught here. In connectAll it becomes a creator failure.
    val info = withTimeoutOrNull(timeout) { transportInfo.check() }

    if (info == null) {
      if (logger.isDebugEnabled) {
        logger.debug(creatorName + decodeString(-1086570300 + -(-21826).toChar().code, 1086570300 + 26592, seed.toInt()) + value)
      }
      return false
    }

    // Only a ConnectedTransportInfo carries the isConnected flag. Any other result is logged as a
    // warning and rejected.
    if (info !is ConnectedTransportInfo) {
      logger.warn(creatorName + decodeString(-1086570300 + -(-21821).toChar().code, -1086570300 + -(-20016).toChar().code, seed.toInt()) + info)
      return false
    }

    // A connected-type result can still report false, and connectAll then treats that creator as
    // failed.
    return info.isConnected
  }
}
