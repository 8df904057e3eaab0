/*
 * Buffers outgoing bytes in a queue and hands them to a daemon writer thread, which flushes them
 * to the wrapped channel in gathering writes. Reads and close go straight to the wrapped channel.
 * A write copies the remaining bytes into the queue and returns at once. The thread waits for a
 * buffer, sleeps for timeout so more writes can collect, then drains the queue and writes the
 * whole batch. A flush error either closes the channel or is stored in failure for write to
 * rethrow, and termination of lifetime interrupts the thread. The functions at the end rebuild the
 * thread name, log texts and one message match from an encoded pool, decoding each string on first
 * use.
 */
package com.intellij.platform.split.connection.buffered

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.socket.Transport2
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * T must be both ByteChannel and GatheringByteChannel so that writeBuffers can pass a whole batch
 * to a single channel.write(array) call.
 */
public class BufferedWriteChannel<T> public constructor(
  private val lifetime: Lifetime,
  private val label: String,
  private val channel: T,
  private val timeout: Duration,
) : Transport2, ByteChannel where T : ByteChannel, T : GatheringByteChannel {
  /**
   * The queue is unbounded, so put in write never waits for capacity. It is the only hand-off
   * between callers and the writer thread.
   */
  private val queue: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
  /**
   * Holds the error stored by recordFailure. Once it is set, the writer loop ends and every later
   * write throws it.
   */
  private val failure = AtomicReference<Throwable>()

  private val name: String = "${decodeString(687331080 - 7733, 687331080 - 19931, 62565475912344L.toInt())}$label"

  override fun getName(): String = name

  init {
    // The thread starts inside the constructor, so writes made right after construction are
    // already picked up.
    val thread = thread(
      isDaemon = true,
      name = "${decodeString(687331080 - 7732, 687331080 + 4643, 62565475912344L.toInt())}$label",
      priority = Thread.MAX_PRIORITY,
    ) {
      LOG.debug("${decodeString(573693390 + 5372, 573693390 + 6775, 7387917435029L.toInt())}$label" +
                decodeString(573693390 + 5367, 573693390 - 8097, 7387917435029L.toInt()))
      try {
        while (failure.get() == null && !Thread.currentThread().isInterrupted) {
          LOG.trace { "$name${decodeString(573693390 + 5366, 573693390 + 8181, 7387917435029L.toInt())}" }
          // Waits at most one second so that failure and interruption are rechecked even when
          // nothing is written. On timeout a null is passed on, and writeBuffers then drains
          // whatever arrived or returns.
          val element = queue.poll(1000, TimeUnit.MILLISECONDS)
          LOG.trace { "$name${decodeString(573693390 + 5369, 573693390 - 3686, 7387917435029L.toInt())}${queue.size}" }
          // Lets further writes collect into one batch. For example, with timeout 10 ms, writes
          // that arrive during those 10 ms are drained together with element. An interrupt here
          // throws InterruptedException, which is caught below.
          Thread.sleep(timeout.toLong(DurationUnit.MILLISECONDS))
          writeBuffers(element)

          // Send rest if any
          while (queue.isNotEmpty() && failure.get() == null) {
            // Keeps flushing without another sleep while writes arrive faster than a batch goes
            // out.
            writeBuffers()
          }
        }
      }
      catch (e: InterruptedException) {
        // An interrupt from scheduleStop during poll or sleep is the normal way out of the loop,
        // and the thread never restarts.
        LOG.debug { "$name${decodeString(573693390 + 5368, -573693390 + 12270, 7387917435029L.toInt())}" }
      }
      catch (t: Throwable) {
        LOG.error("$name${decodeString(573693390 + 5363, 573693390 - 23883, 7387917435029L.toInt())}${t.message}", t)
      }
      LOG.debug { "$name${decodeString(573693390 + 5362, -573693390 + 22922, 7387917435029L.toInt())}" }
    }
    // Stopping runs on a pool thread, so termination of lifetime does not block on the joins.
    lifetime.onTerminationIfAlive {
      scheduleStop(thread)
    }
  }

  override fun isOpen(): Boolean {
    return channel.isOpen
  }

  override fun close() {
    LOG.trace { "$name${decodeString(-142997370 - 47131, -142997370 - 64850, 121985518101029L.toInt())}" }
    channel.close()
  }

  override fun read(dst: ByteBuffer): Int {
    return channel.read(dst)
  }

  override fun write(src: ByteBuffer): Int {
    // The checks run in order: closed channel or dead lifetime first, then a stored failure, and
    // only then an empty source.
    if (!isOpen() || lifetime.isNotAlive) {
      LOG.trace {
        "$name${decodeString(139589550 + 20910, -139589550 - 19494, 83404109544221L.toInt())}${isOpen()}" +
        "${decodeString(139589550 + 20913, -139589550 - 7978, 83404109544221L.toInt())}${lifetime.isAlive}"
      }
      throw ClosedChannelException()
    }

    val exception = failure.get()
    if (exception != null) {
      LOG.trace { "$name${decodeString(139589550 + 20912, 139589550 + 18329, 83404109544221L.toInt())}" }
      throw exception
    }

    val toWrite = src.remaining()
    // An empty source queues nothing and reports zero bytes.
    if (toWrite <= 0) {
      return 0
    }

    queue.put(ByteBuffer.wrap(src.copyRemaining()))
    LOG.trace {
      "$name${decodeString(139589550 + 20907, -139589550 - 29544, 83404109544221L.toInt())}$toWrite" +
      decodeString(139589550 + 20906, 139589550 + 7974, 83404109544221L.toInt())
    }
    // The count is what was queued, not what reached channel; delivery happens later on the writer
    // thread.
    return toWrite
  }

  /**
   * firstElement was already taken from the queue by poll, so it goes first to keep the callers'
   * write order.
   */
  private fun writeBuffers(firstElement: ByteBuffer? = null) {
    val list = ArrayList<ByteBuffer>()
    if (firstElement != null) {
      list.add(firstElement)
    }
    try {
      queue.drainTo(list)
      if (list.isEmpty()) {
        return
      }
      // array holds the same buffer objects as list, so positions advanced by channel.write show
      // up in the hasRemaining check below.
      val array = list.toTypedArray()

      LOG.trace {
        "$name${decodeString(1710725640 + 24834, -1710725640 - 626, 113852703820108L.toInt())}${list.sumOf { it.remaining() }}" +
        decodeString(1710725640 + 24835, -1710725640 - 4863, 113852703820108L.toInt())
      }
      // A gathering write may send only part of the batch. For example, if a 3 KB batch gets 2 KB
      // through on the first call, the next call continues from the partly written buffer.
      while (list.any { it.hasRemaining() }) {
        channel.write(array)
      }
    }
    catch (e: ClosedByInterruptException) {
      // These close and interrupt errors do not set failure. handleFlushError closes the channel
      // if it is still open, so later writes fail at the isOpen check.
      handleFlushError(e, list)
    }
    catch (e: InterruptedException) {
      handleFlushError(e, list)
    }
    catch (e: ClosedChannelException) {
      handleFlushError(e, list)
    }
    catch (e: NeedsWriteException) {
      handleFlushError(e, list)
    }
    catch (t: Throwable) {
      // Any other error goes through recordFailure first, which may store it for write to rethrow.
      recordFailure(t)
      handleFlushError(t, list)
    }
  }

  private fun scheduleStop(flushThread: Thread) {
    LOG.trace { "$name${decodeString(869518380 + 2048, -869518380 + 19194, 57604970899060L.toInt())}" }
    AppExecutorUtil.getAppExecutorService().execute(Runnable {
      try {
        // Gives the thread up to 500 ms before interrupting it, then 500 ms more. After that, a
        // thread that is still running is only logged.
        flushThread.join(500)
        flushThread.interrupt()
        flushThread.join(500)
        if (flushThread.isAlive) {
          LOG.warn("$name${decodeString(-126351480 + 6555, 126351480 - 2920, 115165126726517L.toInt())}")
        }
      }
      catch (e: Throwable) {
        RdDefaultErrorLoggerHolder.defaultErrorLogger.error("${decodeString(-126351480 + 6554, 126351480 - 6168, 115165126726517L.toInt())}${e.javaClass.name} ${e.message}", e)
      }
    })
  }

  /**
   * Bytes left in buffers are dropped with the local list, and only a warning records the loss.
   * The channel is closed only if it is still open.
   */
  private fun handleFlushError(t: Throwable, buffers: List<ByteBuffer>) {
    LOG.warn("$name${decodeString(-874105830 - 63904, -874236900 + 61434, 112011872897059L.toInt())}", t)

    if (buffers.any { it.hasRemaining() }) {
      LOG.warn("$name${decodeString(-874105830 - 63905, 874105830 + 63206, 112011872897059L.toInt())}")
    }

    if (!isOpen()) return
    LOG.info("$name${decodeString(-874105830 - 63906, 874105830 + 55764, 112011872897059L.toInt())}")
    close()
  }

  private fun recordFailure(t: Throwable) {
    // An error whose message contains the pooled text, compared ignoring case, is only logged with
    // the channel state and is not stored. The writer then keeps running and write keeps accepting
    // data.
    if (t.message?.contains(decodeString(-1238480430 - 16391, 1238480430 + 4588, 84188710452119L.toInt()), true) == true) {
      LOG.warn("$name${decodeString(-1238480430 - 16392, -1238480430 - 13806, 84188710452119L.toInt())}${isOpen()}")
    }
    else {
      LOG.warn("$name${decodeString(-1238480430 - 16393, -1238480430 - 2331, 84188710452119L.toInt())}", t)
      failure.set(t)
    }
  }
}

// Per-string key offsets, selected by the first character of an encoded string
private val KEY_OFFSETS = intArrayOf(
  212, 98, 213, 146, 112, 54, 222, 239, 35, 106,
  78, 140, 184, 87, 156, 189, 28, 205, 23, 76,
  174, 83, 102, 197, 211, 32, 194, 244, 121, 101,
  216, 219, 210, 6, 17, 166, 92, 226, 2, 34,
  177, 72, 22, 5, 168, 131, 169, 221, 240, 234,
  65, 59, 25, 19, 154, 248, 89, 136, 97, 192,
  67, 145, 220, 38, 138, 84, 21, 148, 26, 159,
  238, 100, 126, 204, 45, 209, 142, 255, 0, 48,
  196, 250, 201, 133, 161, 171, 206, 141, 57, 118,
  44, 88, 253, 30, 113, 215, 85, 179, 120, 153,
  51, 151, 90, 190, 237, 15, 223, 52, 230, 149,
  46, 40, 254, 224, 175, 18, 162, 103, 119, 233,
  47, 96, 164, 181, 53, 251, 105, 16, 217, 107,
  125, 135, 235, 108, 144, 69, 122, 129, 36, 167,
  80, 95, 157, 203, 214, 29, 180, 228, 62, 124,
  128, 63, 173, 123, 187, 73, 116, 8, 188, 74,
  93, 134, 182, 160, 115, 246, 163, 61, 27, 252,
  79, 147, 186, 37, 12, 43, 70, 200, 232, 10,
  66, 41, 143, 1, 94, 158, 229, 60, 86, 242,
  241, 55, 198, 185, 172, 33, 39, 199, 42, 77,
  91, 176, 150, 249, 3, 109, 137, 218, 13, 247,
  139, 81, 111, 14, 104, 50, 225, 178, 207, 7,
  245, 243, 183, 117, 127, 193, 227, 132, 56, 191,
  4, 49, 64, 236, 11, 75, 110, 68, 99, 9,
  155, 202, 165, 31, 24, 71, 130, 20, 231, 114,
  82, 152, 195, 170, 58, 208,
)

/**
 * Filled once when the file's declarations are first initialised. decodedStrings caches the
 * decoded result per slot, with the same size.
 */
private val encodedStrings: Array<String?> = loadEncodedStrings()
private val decodedStrings: Array<String?> = arrayOfNulls(32)

// The string pool is packed into two xor-encoded segments of chained chunks
private fun loadEncodedStrings(): Array<String?> {
  val strings = arrayOfNulls<String>(32)
  val count = unpackSegment("", 8, 96, strings, 0)
  // The second segment starts at the count returned by the first, so the two segments fill
  // consecutive slots.
  unpackSegment("", 55, 58, strings, count)
  return strings
}

// Each chunk is followed by a character holding the length of the next chunk
private fun unpackSegment(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
  // Each character is xored with the segment key combined with a mask chosen by its index modulo
  // 7.
  val masks = intArrayOf(85, 46, 111, 106, 98, 100, 60)
  var count = start
  var position = 0
  var length = firstLength
  while (true) {
    val chars = data.substring(position, position + length).toCharArray()
    var index = 0
    do {
      chars[index] = (chars[index].code xor (key xor masks[index % 7])).toChar()
      index++
    }
    while (index < chars.size)
    target[count++] = String(chars).intern()
    position += length
    if (position >= data.length) {
      return count
    }
    // The code of the character after a chunk gives the next chunk's length, and position then
    // skips past that character.
    length = data[position].code
    position++
  }
}

// Decodes a pooled string on first use and caches the result
private fun decodeString(id: Int, seed: Int, key: Int): String {
  // Folds id with key into a slot number, which must fall within 0..31 to index both arrays.
  val slot = (id xor key xor 0x3248) and 0xffff
  if (decodedStrings[slot] == null) {
    val chars = encodedStrings[slot]!!.toCharArray()
    // The offset is chosen by the low byte of the first encoded character.
    val offset = KEY_OFFSETS[chars[0].code and 0xff]
    val mixed = seed xor key
    // The low byte of seed xor key starts the key for even positions, and the next byte starts the
    // key for odd positions. Subtracting offset and adding 256 when the result is negative keeps
    // each key in 0..255: a byte of 10 with offset 40 gives -30, then 226.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) {
      oddKey += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // Rotates the key right by three bits within a byte, then mixes in the decoded character,
        // so each character depends on the previous one of the same parity. For example, a key of
        // 1 rotates to 32 before the xor.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Caching means later calls for the same slot skip decoding and return the interned string.
    decodedStrings[slot] = String(chars).intern()
  }
  return decodedStrings[slot]!!
}
