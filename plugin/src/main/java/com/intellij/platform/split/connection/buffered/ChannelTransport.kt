/*
 * Sends frames over a ByteChannel as a 4-byte length followed by the encoded frame, and reads them
 * back the same way. Per-thread 64 KiB buffers are reused, and a fresh buffer is allocated only
 * for larger frames. startReading launches a ConnectionRecoveryJob on the IO dispatcher, and
 * internal members let other code push decoded frames and errors into two unlimited queues. Before
 * start, readFrame takes entries straight from the frame queue, so startReading must come first.
 * After start, pump coroutines move queued entries into shared flows that subscribers collect
 * under their own lifetimes.
 */
package com.intellij.platform.split.connection.buffered

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.transport.api.FrameTransport
import com.intellij.platform.split.connection.transport.buffered.frames.Closed
import com.intellij.platform.split.connection.transport.buffered.frames.Frame
import com.intellij.platform.split.connection.transport.buffered.frames.FrameCodec
import com.intellij.platform.split.connection.transport.buffered.frames.HeartbeatFrame
import com.intellij.platform.split.connection.transport.buffered.frames.UnexpectedFrameException
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

class ChannelTransport(
  private val lifetime: Lifetime,
  id: String,
  internal val channel: ByteChannel,
) : Connection, FrameTransport {
  companion object {
    /**
     * Has seven entries, which unpackStrings cycles through with k % 7.
     */
    private val UNPACK_KEY = intArrayOf(116, 110, 120, 19, 12, 116, 72)

    /**
     * Indexed by the low byte of an encoded string's first char, so all 256 positions (0..255)
     * must stay filled.
     */
    private val SCRAMBLE_OFFSETS = intArrayOf(
      193, 65, 218, 181, 56, 99, 199, 179, 169, 205, 143, 112, 60, 74, 219, 238,
      170, 126, 132, 108, 98, 119, 51, 109, 182, 34, 49, 206, 185, 101, 194, 201,
      154, 1, 78, 241, 142, 207, 103, 225, 160, 151, 107, 254, 200, 10, 33, 204,
      150, 226, 153, 41, 232, 42, 213, 35, 164, 38, 191, 167, 84, 220, 20, 159,
      75, 123, 21, 186, 209, 134, 37, 148, 114, 9, 46, 7, 4, 187, 94, 250,
      156, 3, 130, 139, 64, 66, 55, 124, 106, 234, 176, 6, 85, 210, 240, 121,
      100, 180, 79, 174, 184, 16, 2, 216, 53, 214, 243, 29, 105, 136, 249, 244,
      163, 190, 236, 116, 188, 217, 137, 91, 5, 27, 235, 215, 173, 44, 203, 120,
      81, 245, 93, 17, 90, 224, 12, 59, 223, 0, 183, 233, 28, 54, 22, 247,
      83, 87, 248, 45, 69, 32, 36, 71, 110, 141, 197, 255, 68, 11, 48, 208,
      246, 39, 92, 237, 198, 111, 88, 18, 146, 95, 138, 43, 192, 62, 189, 127,
      58, 118, 155, 8, 252, 212, 175, 157, 63, 172, 61, 128, 89, 76, 115, 231,
      125, 129, 113, 80, 117, 221, 30, 145, 104, 230, 166, 50, 195, 70, 72, 67,
      96, 26, 158, 77, 147, 13, 152, 177, 251, 196, 165, 122, 31, 140, 82, 242,
      178, 253, 19, 97, 211, 40, 102, 229, 222, 227, 135, 23, 144, 228, 239, 149,
      162, 131, 25, 14, 86, 161, 73, 15, 171, 52, 57, 24, 47, 168, 202, 133,
    )

    /**
     * Must stay declared after UNPACK_KEY, because companion properties initialize in declaration
     * order and unpackStrings reads that key.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Filled lazily by decryptString, one slot per table entry, with the same 40 slots as the
     * unpacked table.
     */
    private val decodedStrings = arrayOfNulls<String>(40)

    private val LOG = logger<ChannelTransport>()
    /**
     * Gives other code in the module the same logger instance as this class.
     */
    internal val logger: com.intellij.openapi.diagnostic.Logger get() = LOG

    /**
     * 64 * 1024 = 65536 bytes, which is the largest frame-plus-header that reuses a thread-local
     * buffer.
     */
    private const val MAX_BUFFER = 64 * 1024

    /**
     * A thread running a read or write reuses its own buffer, so nothing is allocated for small
     * frames.
     */
    private val readBuffers: ThreadLocal<ByteBuffer> = ThreadLocal.withInitial { ByteBuffer.allocate(MAX_BUFFER) }
    private val writeBuffers: ThreadLocal<ByteBuffer> = ThreadLocal.withInitial { ByteBuffer.allocate(MAX_BUFFER) }

    // Splits the packed data into length-prefixed parts and unmasks each of them
    private fun unpackStrings(): Array<String?> {
      val table = arrayOfNulls<String>(40)
      var count = 0
      // Each triple gives the packed data, the seed mixed into the mask, and the length of that
      // data's first part.
      for ((data, seed, firstLength) in listOf(Triple("", 50, 8), Triple("", 51, 42))) {
        var index = -1
        var partLength = firstLength
        while (true) {
          // Moves from -1 to 0 on the first pass and later steps past the length char that
          // precedes each part.
          index++
          val chars = data.substring(index, index + partLength).toCharArray()
          for (k in chars.indices) {
            chars[k] = (chars[k].code xor (seed xor UNPACK_KEY[k % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          index += partLength
          if (index >= data.length) break
          // The char right after a part gives the next part's length.
          partLength = data[index].code
        }
      }
      return table
    }

    // Decodes a scrambled string constant on first use and caches it
    private fun decryptString(slotKey: Int, mixKey: Int, methodKey: Int): String {
      // The masked result indexes both 40-entry tables, so each call site's key combination must
      // land in 0..39.
      val slot = (slotKey xor methodKey xor 0xa27) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The shift is subtracted from both running keys, and the results are wrapped back into
        // 0..255 below.
        val shift = SCRAMBLE_OFFSETS[chars[0].code and 0xff]
        val mixed = mixKey xor methodKey
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and xors in the decoded char, so each key depends
            // on all earlier chars of the same parity; for example, key 1 becomes 32 xor char.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        // Decoding happens once per slot, and later calls return the cached interned string.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Every log message below is prefixed with this name, which ends with id.
   */
  override val name: String =
    decryptString(-1239135780 + -(-1532).toChar().code, -1239266850 - -(-835).toChar().code, 84704105809404L.toInt()) + id

  /**
   * The MutableSharedFlow is created with no replay and no extra buffer.
   */
  private val frames = EventFlow<Frame>(
    decryptString(-1239135780 + -(-1539).toChar().code, -1239135780 + -(-717).toChar().code, 84704105809404L.toInt()),
    MutableSharedFlow())
  /**
   * Unlimited capacity means a send never waits for room.
   */
  internal val frameQueue = EventChannel<Frame>(
    decryptString(-1239135780 + -(-1538).toChar().code, 1239266850 - (-10000).toChar().code, 84704105809404L.toInt()),
    Channel(Channel.UNLIMITED))

  private val errors = EventFlow<Throwable>(
    decryptString(-1239135780 + -(-1537).toChar().code, 1239266850 - (-13906).toChar().code, 84704105809404L.toInt()),
    MutableSharedFlow())
  internal val errorQueue = EventChannel<Throwable>(
    decryptString(-1239135780 + -(-1536).toChar().code, -1239135780 + -(-9576).toChar().code, 84704105809404L.toInt()),
    Channel(Channel.UNLIMITED))
  /**
   * Together with reading, uses compareAndSet so that start and startReading each take effect only
   * once.
   */
  private val started = AtomicBoolean(false)
  private val reading = AtomicBoolean(false)

  init {
    // Logs the close cause, or null for a normal close, when a queue is closed.
    frameQueue.channel().invokeOnClose {
      LOG.debug { name + decryptString(1848349140 + 26260, -1848349140 - 2918, 42874211922538L.toInt()) + it }
    }
    errorQueue.channel().invokeOnClose {
      LOG.debug { name + decryptString(-921422100 - -6255, -921422100 - -13799, 89824024610138L.toInt()) + it }
    }
  }

  override fun writeFrame(frame: Frame) {
    val key = 84837943990613L.toInt()
    val frameBuffer = frame.getBuffer()
    // Rewinding makes the whole frame be written, whatever position an earlier use left.
    frameBuffer.rewind()
    val frameSize = frameBuffer.remaining()

    // Adds 4 bytes for the int length prefix; for example, a 65533-byte frame needs 65537 bytes,
    // which exceeds MAX_BUFFER and gets its own buffer.
    val bytesToWrite = 4 + frameSize
    LOG.trace {
      name + decryptString(-544989060 - 19713, -544989060 - 8918, key) + frameSize +
      decryptString(-544989060 - 19716, 544989060 + 13009, key)
    }

    val outBuffer = if (bytesToWrite > MAX_BUFFER) {
      ByteBuffer.allocate(bytesToWrite)
    }
    else {
      // The slice starts at the thread buffer's start, and its limit is set so that only the
      // prefix and frame are written.
      writeBuffers.get().slice().apply { limit(bytesToWrite) }
    }

    // ByteBuffer writes the length big-endian, which matches buffer.int in readFrameRaw.
    outBuffer.putInt(frameSize).put(frameBuffer)
    outBuffer.rewind()
    // A closed channel drops the frame, with only a trace log.
    if (!channel.isOpen) {
      LOG.trace { name + decryptString(-544989060 - 19715, 544989060 + 16345, key) }
      return
    }
    // Throws IllegalStateException when writeAll reports failure.
    check(channel.writeAll(outBuffer)) { name + decryptString(-544989060 - 19710, 544989060 + 24064, key) }
  }

  private val isStarted: Boolean
    get() = started.get()

  private val isReading: Boolean
    get() = reading.get()

  override fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit) {
    subscribe(lifetime, frames, filter, handler)
  }

  override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    // The error stream has no filter, so every error reaches the handler.
    subscribe(lifetime, errors, { true }, handler)
  }

  override fun start() {
    val key = 74803441791245L.toInt()
    // A repeat call only logs a warning, so pumps are never launched twice.
    if (!started.compareAndSet(false, true)) {
      LOG.warn(name + decryptString(-2003536020 + -(-975).toChar().code, -2003667090 - -(-9733).toChar().code, key))
      return
    }

    // Both pumps live as long as the transport's lifetime.
    pump(frameQueue, frames)
    pump(errorQueue, errors)
  }

  @Throws(UnexpectedFrameException::class)
  override suspend fun readFrame(): Closed {
    val key = 31219222756528L.toInt()
    // readFrame is valid only after startReading and before start, because once started the pumps
    // consume the same frame queue.
    check(isReading) { decryptString(-894552750 - -(-32461).toChar().code, 894552750 - 27120, key) }
    check(!isStarted) {
      decryptString(-894552750 - -(-32462).toChar().code, -894552750 - -(-23481).toChar().code, key)
    }

    // Suspends until an entry arrives.
    val frame = frameQueue.channel().receive()
    when (frame) {
      is Closed -> {
        LOG.trace { name + decryptString(-894552750 - -(-32463).toChar().code, -894552750 - -20977, key) + frame }
        return frame
      }
      is HeartbeatFrame -> {
        // Heartbeats are skipped by reading again.
        return readFrame()
      }
      else -> {
        // Any frame other than Closed or a heartbeat is rejected.
        throw UnexpectedFrameException(Closed::class.java, frame)
      }
    }
  }

  override fun startReading() {
    val key = 114793201252473L.toInt()
    LOG.debug { name + decryptString(1610326020 + 4676, 1610326020 + 1330, key) }

    // The open check runs before the reading flag, so a repeat call on a closed channel throws
    // instead of logging.
    if (!channel.isOpen) {
      throw IllegalStateException(name + decryptString(1610326020 + 4677, 1610326020 + 12640, key) + channel)
    }

    if (!reading.compareAndSet(false, true)) {
      LOG.info(name + decryptString(1610326020 + 4674, 1610326020 - 6835, key))
      return
    }

    // The recovery job is cancelled along with the transport's lifetime.
    lifetime.launch(Dispatchers.IO) { ConnectionRecoveryJob(this@ChannelTransport).recover(this) }
  }

  internal fun readFrameRaw(): Frame? {
    val key = 53523079549368L.toInt()
    // [4bytes length] [frame data]
    val buffer = readBuffers.get().apply { rewind() }
    // The 4-byte header view shares content with buffer, so the bytes it reads can be read back
    // through buffer.
    val header = buffer.slice().apply { limit(4) }

    if (!channel.isOpen) {
      LOG.warn(name + decryptString(-802934820 - -(-21590).toChar().code, 802934820 - (-25015).toChar().code, key))
      return null
    }
    // A failed header read returns null instead of throwing.
    if (!channel.readAll(header)) {
      LOG.warn(name + decryptString(-802934820 - -(-21591).toChar().code, 802934820 - (-13896).toChar().code, key))
      return null
    }
    // Rewinds so buffer.int reads the four bytes just filled through the header slice.
    buffer.rewind()

    val length = buffer.int
    check(length >= 0) {
      name + decryptString(-802934820 - -(-21592).toChar().code, 802934820 - (-24237).toChar().code, key) + length
    }
    // Rejects lengths above 300,000,000 bytes before anything is allocated.
    check(length <= 300_000_000) {
      name + decryptString(-802934820 - -(-21593).toChar().code, -802934820 - -26885, key) + length +
      decryptString(-802934820 - -(-21594).toChar().code, -802934820 - -28373, key)
    }

    // A frame of up to 65536 bytes overwrites the thread buffer, header included, while 65537
    // bytes or more gets a fresh buffer.
    val frameBuffer = if (length <= MAX_BUFFER) buffer.apply { rewind() }
    else ByteBuffer.allocate(length)
    val frameSlice = frameBuffer.slice().apply { limit(length) }
    // Throws instead of returning null because the header has already been consumed.
    if (!channel.readAll(frameSlice)) {
      throw IllegalStateException(
        name + decryptString(-802934820 - -(-21596).toChar().code, -802934820 - -22313, key) + length)
    }
    frameBuffer.rewind()

    // The decoder sees exactly length bytes.
    val frame = FrameCodec.decode(frameBuffer.slice().apply { limit(length) })
    LOG.trace { name + decryptString(-802934820 - -(-21533).toChar().code, 802934820 - 22987, key) + frame }
    return frame
  }

  internal suspend fun sendFrame(frame: Frame) {
    sendTo(frameQueue, frame)
  }

  internal suspend fun sendError(t: Throwable) {
    sendTo(errorQueue, t)
  }

  private suspend fun <T> sendTo(channel: EventChannel<T>, entry: T) {
    val key = 123276505635145L.toInt()
    LOG.trace {
      name + decryptString(-1940622420 + -(-24483).toChar().code, 1940622420 + (-24816).toChar().code, key) +
      channel.name + decryptString(-1940622420 + -(-24480).toChar().code, -1940622420 + -(-10120).toChar().code, key) +
      entry
    }
    // Because the queue is unlimited, this waits for nothing, but it still fails if the queue has
    // been closed.
    channel.channel().send(entry)
  }

  private fun <T : Any> subscribe(
    lifetime: Lifetime,
    flow: EventFlow<T>,
    filter: (T) -> Boolean,
    handler: (T) -> Unit,
  ) {
    val key = 132282774291653L.toInt()
    LOG.debug { decryptString(2076542010 + 2695, -2076542010 - 1774, key) + flow.name }
    // Subscribing after start only logs a warning, and the subscription is still made.
    if (isStarted) {
      LOG.warn(name + decryptString(2076542010 + 2700, -2076542010 - 21940, key))
    }
    // Handlers run one at a time, in emission order, until the given lifetime ends.
    lifetime.launch(Dispatchers.IO) {
      flow.flow().filter { filter(it) }.collect { frame ->
        handler(frame)
      }
    }
  }

  private fun <T : Any> pump(queue: EventChannel<T>, flow: EventFlow<T>) {
    lifetime.launch(Dispatchers.IO) {
      // The loop ends when the queue is closed and drained, and entries are forwarded in order.
      for (entry in queue.channel()) {
        flow.emit(entry)
      }
    }
  }
}
