/*
 * Wraps a SocketChannel as a connection whose state other code can observe. The constructor checks
 * that the channel is open, logs every state change, and starts a coroutine on the IO dispatcher
 * that is tied to the lifetime. That coroutine finishes the connect and polls until it completes,
 * then sets ConnectedState. It then polls isConnected and sets ClosedState when the check fails;
 * errors are reported as Connecting carrying the error. When the lifetime terminates,
 * closeSocketOnCancel cancels the coroutine and closes the channel. Message text comes from
 * decodeString, which unmasks entries of a companion table on first use and caches them.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.config.registry.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.observable.ClosedState
import com.intellij.platform.split.connection.observable.ConnectedState
import com.intellij.platform.split.connection.observable.Connecting
import com.intellij.platform.split.connection.observable.ConnectionState
import com.intellij.platform.split.connection.observable.ObservableProperty
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds

/**
 * A [SocketConnectionApi] over a [SocketChannel].
 *
 * The constructor starts a loop that finishes the connect, publishes the state in [connected]
 * and then watches the channel until it is no longer connected.
 *
 * [byteChannel] is exactly the wrapped channel. Lifetime termination cancels
 * the connection loop and closes the channel.
 */
internal class SocketConnection(
  lifetime: Lifetime,
  connectionName: String,
  private val socket: SocketChannel,
) : SocketConnectionApi {
  /**
   * Used as the prefix of most log messages this class writes, so lines from different connections
   * can be told apart.
   */
  override val name: String = decodeString(374204850 - 6646, -374204850 + 14462, 66172935332866L.toInt()) + connectionName + ""
  override val connected: ObservableProperty = ObservableProperty()
  /**
   * Because this is the same object as socket, closing it through byteChannel also makes
   * socket.isOpen false, which ends the wait loop in runConnectionLoop.
   */
  override val byteChannel: ByteChannel = socket

  init {
    // A closed channel fails fast with IllegalArgumentException before any listener or coroutine
    // is set up.
    require(socket.isOpen) {
      name + decodeString(374204850 - 6647, -374204850 + 16320, 66172935332866L.toInt()) +
      javaClass.simpleName + decodeString(374204850 - 6648, 374204850 - 14245, 66172935332866L.toInt())
    }
    // Each change is logged with its previous value; the first notification has no previous value.
    connected.adviseWithPrev(lifetime) { prev, current -> logConnectionState(prev, current) }

    // On lifetime termination the connection loop is cancelled and the channel is closed.
    @Suppress("OPT_IN_USAGE") lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decodeString(374204850 - 6649, -374204850 + 11594, 66172935332866L.toInt()),
      ConnectionTimeouts.value,
      { job -> closeSocketOnCancel(job) },
      Dispatchers.IO,
    ) { runConnectionLoop() }
  }

  private suspend fun runConnectionLoop() {
    // The same seed is used for every decodeString call in this method; together with each index
    // it selects the cache slot.
    val seed = 129086909323226L.toInt()
    val retriesFrequency = 10.milliseconds
    val monitorFrequency = 50.milliseconds
    try {
      ConnectionLog.logger().debug { name + decodeString(1667210400 + 40896, -1667210400 - 29595, seed) }
      try {
        ConnectionLog.logger().trace { name + decodeString(1667210400 + 40911, 1667210400 + 49975, seed) }
        // runInterruptible lets cancellation interrupt a finishConnect that blocks on a
        // blocking-mode channel.
        runInterruptible { socket.finishConnect() }
      }
      catch (e: Throwable) {
        ConnectionLog.logger().warn(name + decodeString(1667210400 + 40910, 1667210400 + 30243, seed), e)
        // The return skips the wait and monitor phases, so ConnectedState is never published for
        // this attempt.
        connected.trySetValue(Connecting(e))
        return
      }
      ConnectionLog.logger().trace { name + decodeString(1667210400 + 40909, 1667210400 + 36823, seed) }

      // Wait until the pending connect completes or the channel is closed.
      while (socket.isOpen && !socket.finishConnect()) {
        // For a pending non-blocking connect, finishConnect returns false, so the loop checks
        // again every 10 ms.
        delay(retriesFrequency)
      }
      // The loop above ends either because the connect completed or because the channel was
      // closed; this check tells the two apart.
      if (!socket.isOpen) {
        ConnectionLog.logger().trace { name + decodeString(1667210400 + 40908, 1667210400 + 35831, seed) }
        connected.trySetValue(Connecting(IOException(decodeString(1667210400 + 40907, -1667210400 - 34673, seed))))
        return
      }
      ConnectionLog.logger().debug { name + decodeString(1667210400 + 40906, 1667210400 + 33994, seed) }
      // This is the only place ConnectedState is set, and it is reached only after finishConnect
      // has returned true.
      connected.set(ConnectedState)
      ConnectionLog.logger().debug { name + decodeString(1667210400 + 40905, 1667210400 + 46562, seed) }

      // Watch the channel until it is no longer connected; the state ends up closed either way.
      try {
        while (socket.isConnected) {
          // At 50 ms per pass, the connection is checked 20 times per second.
          delay(monitorFrequency)
        }
      }
      catch (e: Throwable) {
        ConnectionLog.logger().debug { name + decodeString(1667210400 + 40919, -1667210400 - 28760, seed) }
        // Any throwable, cancellation included, marks the connection closed before it is rethrown.
        // A non-cancellation error then reaches the outer handler, which also tries to set
        // Connecting(e).
        connected.set(ClosedState)
        throw e
      }
      ConnectionLog.logger().debug { name + decodeString(1667210400 + 40904, 1667210400 + 57490, seed) }
      connected.set(ClosedState)
      ConnectionLog.logger().debug { name + decodeString(1667210400 + 40918, 1667210400 + 42663, seed) }
    }
    catch (e: CancellationException) {
      // java.util.concurrent.CancellationException is the supertype of coroutine cancellation, so
      // cancellation is logged and rethrown without being reported as a failure.
      ConnectionLog.logger().debug { name + decodeString(1667210400 + 40917, -1667210400 - 55209, seed) }
      throw e
    }
    catch (e: Throwable) {
      ConnectionLog.logger().warn(name + decodeString(1667210400 + 40916, -1667210400 - 27019, seed) + e.message, e)
      connected.trySetValue(Connecting(e))
    }
  }

  private fun logConnectionState(prev: Maybe<ConnectionState>, cur: ConnectionState) {
    // asNullable turns the empty previous value of the first notification into null.
    ConnectionLog.logger().info(describeTransition(prev.asNullable, cur))
  }

  private fun closeSocketOnCancel(job: Job) {
    // The job is cancelled before the channel is closed, so the loop is already cancelled when the
    // close takes effect.
    job.cancel()
    if (socket.isOpen) {
      try {
        socket.close()
      }
      catch (e: ProcessCanceledException) {
        // Cancellation exceptions from close are passed on, and any other close error is only
        // logged.
        throw e
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        ConnectionLog.logger().warn(null, e)
      }
    }
  }

  companion object {
    /**
     * Indexed by the low byte of an encoded string's first character, giving the shift subtracted
     * from both decoding keys.
     */
    private val DECODE_KEYS: IntArray = intArrayOf(126, 87, 104, 206, 115, 140, 90, 251, 43, 10, 193, 5, 136, 92, 107, 135, 132, 188, 150, 152, 24, 26, 116, 11, 191, 197, 0, 108, 106, 16, 60, 248, 252, 103, 72, 168, 45, 56, 23, 151, 88, 173, 47, 254, 195, 246, 7, 146, 240, 78, 112, 76, 198, 235, 111, 119, 204, 42, 61, 163, 77, 211, 212, 32, 202, 224, 241, 143, 20, 232, 199, 84, 171, 166, 237, 44, 41, 65, 218, 228, 153, 169, 239, 215, 113, 117, 110, 19, 38, 148, 250, 29, 12, 127, 205, 160, 165, 70, 129, 214, 161, 244, 50, 133, 196, 22, 85, 74, 9, 213, 243, 1, 242, 96, 162, 125, 25, 220, 230, 145, 53, 158, 33, 2, 231, 229, 221, 66, 27, 91, 48, 130, 179, 123, 40, 144, 190, 36, 95, 149, 14, 141, 222, 245, 93, 209, 253, 57, 64, 98, 255, 99, 58, 157, 15, 216, 200, 69, 194, 181, 134, 155, 101, 97, 13, 226, 128, 183, 79, 35, 59, 192, 118, 210, 34, 154, 172, 89, 227, 182, 67, 109, 75, 187, 138, 177, 55, 3, 186, 164, 247, 203, 71, 80, 137, 225, 46, 62, 17, 201, 30, 81, 94, 238, 180, 233, 124, 73, 54, 4, 208, 68, 31, 86, 120, 122, 83, 147, 82, 223, 100, 21, 175, 102, 185, 217, 249, 159, 234, 178, 49, 51, 219, 105, 156, 52, 170, 139, 207, 63, 176, 174, 184, 142, 39, 6, 131, 114, 167, 8, 37, 189, 18, 236, 28, 121)
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    /**
     * Cache of decoded strings, one slot for each entry of encodedStrings, filled on first lookup.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(24 / 2 + 12)

    // Splits the two packed sources into length-prefixed chunks and unmasks each chunk.
    private fun loadEncodedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(24)
      var count = 0
      var source = ""
      var sourceLength = source.length
      var chunkLength = 8
      var position = -1
      // Each part has its own first chunk length and xorBase; the second part starts with length 7
      // and base 117.
      var xorBase = 46
      var firstPart = true
      while (true) {
        position++
        val chars = source.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Masks repeat every seven characters and are combined with xorBase. For example, index
          // 9 gives 9 % 7 = 2 and mask 35, and with base 46 each character is xored with 46 xor 35
          // = 13.
          val mask = when (index % 7) {
            0 -> 38
            1 -> 75
            2 -> 35
            3 -> 48
            4 -> 113
            5 -> 22
            else -> 83
          }
          chars[index] = (chars[index].code xor (xorBase xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < sourceLength) {
          // The character after a chunk holds the next chunk's length, and the position++ at the
          // top of the loop skips over it.
          chunkLength = source[position].code
          continue
        }
        if (!firstPart) {
          return strings
        }
        firstPart = false
        source = ""
        sourceLength = source.length
        chunkLength = 7
        position = -1
        xorBase = 117
      }
    }

    // Lazily decodes and caches the string in the slot selected by index and seed.
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // Only the low 16 bits are kept, so index and seed must combine to a slot below 24, the size
      // of both arrays.
      val slot = (index xor seed xor 0x2bbd) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = DECODE_KEYS[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        // Keeps the key in the range 0..255. For example, a low byte of 10 with shift 40 gives
        // -30, which becomes 226.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by 3 within a byte and xored with the character just
            // decoded, so each key depends on the text already decoded at that parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // interning makes repeated lookups of the same slot return one shared instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
