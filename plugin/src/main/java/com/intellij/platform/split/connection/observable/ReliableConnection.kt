/*
 * Buffers outgoing data frames under increasing sequence numbers so they can be resent after the
 * underlying transport is replaced, and delivers the payloads of incoming data frames whose
 * numbers advance. sendBytes and sendFrame put data frames into outbox. A coroutine started in
 * init drains outbox under sendLock, stores each frame in pendingFrames, and forwards it only
 * while an active transport exists and no resend is pending. After setTransport, sendPending
 * exchanges confirmation numbers with the remote side, drops confirmed frames and replays the rest
 * under the same lock, then clears pendingTransport so live forwarding resumes. On the receiving
 * side, acceptFrame compares each frame number with confirmedNumber and pushes only advancing
 * payloads into received.
 */
package com.intellij.platform.split.connection.observable

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.config.registry.timeouts.ShutdownTimeout
import com.intellij.platform.split.connection.observable.protocol.buffered.ConfirmationFrame
import com.intellij.platform.split.connection.observable.protocol.buffered.DataFrame
import com.intellij.platform.split.connection.observable.protocol.buffered.Frame
import com.intellij.platform.split.connection.observable.protocol.buffered.FrameCodec
import com.intellij.platform.split.connection.observable.protocol.buffered.HeartbeatFrame
import com.intellij.platform.split.connection.observable.protocol.buffered.RetryFrame
import com.intellij.platform.split.connection.socket.DelayHandle
import com.intellij.platform.split.connection.socket.Transport2
import com.intellij.platform.split.connection.creators.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A virtual transport that keeps sent data frames until the remote side confirms them
 * and resends the unconfirmed ones when a transport is attached again.
 *
 * @param name Appended to the name that identifies the connection in the logs.
 */
internal class ReliableConnection(
  lifetime: Lifetime,
  name: String,
  alternateDescription: Boolean,
) : Transport2 {

  /**
   * Built once from a table entry plus name; getName returns it and nearly every log line is
   * prefixed with it.
   */
  private val fullName: String = decodeString(-49868722, 49848839, 112459473540697L.toInt()) + name

  private val description = if (alternateDescription) "" else ""

  /** Counter for the next data frame's sequence number. */
  private val sequence = AtomicInteger(1)

  /** Current confirmed number that starts with zero. */
  private val confirmedNumber = AtomicInteger(0)

  /** Queue of data frames that can be resent and their total length. */
  private val pendingFrames = LinkedBlockingQueue<DataFrame>()
  /**
   * Sum of frame.size over pendingFrames, kept in step by enqueueFrame and dequeueFrame, so it
   * only counts frames not yet confirmed by the remote side.
   */
  private val pendingBytes = AtomicLong(0)

  /** Data frames waiting to be sent. */
  private val outbox = Channel<DataFrame>(Int.MAX_VALUE)

  /** Payloads of the accepted data frames, in the order they came. */
  val received = Channel<ByteArray>(Channel.UNLIMITED)

  /** The transport frames are currently sent through. */
  private val activeTransport = AtomicReference<TransportInfo?>(null)
  /**
   * Held both by the outbox drain loop and by the replay in sendPending, so no newly drained frame
   * can be enqueued or forwarded while unconfirmed frames are being replayed; this keeps frames on
   * the wire in sequence order.
   */
  private val sendLock = Mutex()

  /** A newly set transport that has not yet received the unconfirmed frames. */
  private val pendingTransport = AtomicReference<TransportInfo?>(null)

  /**
   * Throws IllegalStateException through error() when no transport is set, for example after
   * disconnect; every send and receive path goes through here or requireChannel.
   */
  private fun requireTransport(): TransportInfo {
    return activeTransport.get() ?: error(getName() + decodeString(-2046257128, -2046258536, 94164909252105L.toInt()))
  }

  private fun requireChannel(): DelayHandle = requireTransport().channel

  /**
   * Bytes held for possible resending; it drops only when the remote side confirms frames in
   * sendPending.
   */
  val pendingPacketsLength: Long
    get() = pendingBytes.get()

  /**
   * Sets the [TransportInfo] that frames are sent through.
   */
  fun setTransport(transportInfo: TransportInfo) {
    // pendingTransport is set before activeTransport, so whenever the drain loop sees the new
    // active transport it already sees a pending resend and only buffers; in the reverse order a
    // fresh frame could be forwarded ahead of the replayed ones.
    pendingTransport.set(transportInfo)
    activeTransport.set(transportInfo)
  }

  /**
   * Wraps the bytes into a [DataFrame] and sends it.
   */
  fun sendBytes(bytes: ByteArray) {
    // Numbers start at 1 and each frame also carries the current confirmedNumber; for example,
    // after two earlier sends and having accepted frames up to 5, the next frame is DataFrame(3,
    // 5, bytes).
    sendFrame(DataFrame(sequence.getAndIncrement(), confirmedNumber.get(), bytes))
  }

  /** Sends a frame: data frames go to [outbox], heartbeat and retry frames straight to the channel. */
  fun sendFrame(frame: Frame) {
    // Only data frames are buffered for resending; frames of any type other than the three listed
    // are logged as an error and not sent.
    when (frame) {
      is HeartbeatFrame -> handleHeartbeat(frame)
      is DataFrame -> queueDataFrame(frame)
      is RetryFrame -> relayControlFrame(frame)
      else -> {
        val seed = 4963644947166L.toInt()
        Logs.logger().error(decodeString(1337261251, -1337239096, seed) + HeartbeatFrame::class.simpleName +
                            decodeString(1337261250, 1337246877, seed) + DataFrame::class.simpleName +
                            decodeString(1337261249, -1337245510, seed) + frame +
                            decodeString(1337261248, 1337233842, seed))
      }
    }
  }

  private fun relayControlFrame(frame: RetryFrame) {
    // A closed channel silently drops the retry frame, but a missing transport still throws from
    // requireTransport.
    if (!requireTransport().channel.isOpen) return
    forwardToChannel(frame)
  }

  /**
   * Heartbeats are never buffered or resent; they are forwarded only while the current channel is
   * open.
   */
  private fun handleHeartbeat(frame: HeartbeatFrame) {
    val seed = 116462446555534L.toInt()
    if (requireTransport().channel.isOpen) {
      Logs.logger().trace {
        getName() + decodeString(-113346665, -113353304, seed) + description +
        decodeString(-113346666, 113362727, seed) + frame
      }
      forwardToChannel(frame)
    }
  }

  /**
   * Does not touch the transport itself: the drain loop in init picks the frame up, stores it and
   * decides whether to forward it.
   */
  private fun queueDataFrame(frame: DataFrame) {
    sendToOutbox(frame)
  }

  /** Receives the next frame from the current transport. */
  suspend fun receiveFrame(): Frame {
    // Suspends on the active transport's channel and throws IllegalStateException if there is
    // none.
    val seed = 125307411371283L.toInt()
    Logs.logger().trace {
      getName() + decodeString(-1740516600, 1740535036, seed) + activeTransport.get()?.name
    }
    // The inner catch warns about every failure except cancellation, the outer one traces every
    // failure, and both rethrow, so the caller always sees the original exception.
    val frame = try {
      try {
        requireTransport().channel.receive()
      }
      catch (e: Throwable) {
        if (e !is CancellationException) {
          Logs.logger().warn(e)
        }
        throw e
      }
    }
    catch (e: Throwable) {
      Logs.logger().trace { getName() + decodeString(-1740516586, -1740528197, seed) }
      throw e
    }
    Logs.logger().trace { getName() + decodeString(-1740516599, -1740535713, seed) }
    return frame
  }

  /** Forwards the payload of a received data frame whose number advances the confirmed number, and returns whether it did. */
  fun acceptFrame(frame: DataFrame): Boolean {
    val seed = 18159995150133L.toInt()
    Logs.logger().trace {
      getName() + decodeString(-873424589, -873409665, seed) + description +
      decodeString(-873424588, -873423200, seed) + frame
    }
    // checkSequence also advances confirmedNumber, which later frames from sendBytes and the next
    // sendPending use.
    val needSendResponse = checkSequence(frame)
    if (needSendResponse) {
      sendPayload(frame)
    }
    Logs.logger().trace { getName() + decodeString(-873424587, 873404685, seed) + needSendResponse }
    return needSendResponse
  }

  /**
   * Forgets the current transports.
   */
  fun disconnect() {
    // Only the transport references are cleared; pendingFrames and the sequence counters stay, so
    // unconfirmed frames are resent after the next setTransport, and the drain loop keeps
    // buffering without forwarding meanwhile.
    Logs.logger().info(getName() + decodeString(-1732701841, 1732698097, 135572375394156L.toInt()))
    clearTransports()
  }

  private fun sendToOutbox(frame: DataFrame) {
    // With capacity Int.MAX_VALUE, trySend fails only once outbox is closed when the lifetime
    // terminates.
    checkSendResult(outbox.trySend(frame))
  }

  private fun checkSendResult(result: ChannelResult<Unit>) {
    // A failure without a cause returns silently, so the frame is dropped; a failure that carries
    // an exception rethrows it to the caller of sendFrame.
    if (result.isSuccess) return
    val e = result.exceptionOrNull() ?: return
    throw e
  }

  private fun sendPayload(frame: DataFrame) {
    Logs.logger().trace { decodeString(659442140, -659426332, 123741643313109L.toInt()) + frame }
    // received is unlimited, so the trySend result is not checked.
    received.trySend(frame.payload)
  }

  private fun checkSequence(frame: DataFrame): Boolean {
    val seed = 65862200574732L.toInt()
    // A number other than confirmedNumber + 1 is only warned about; the check below still decides.
    // For example, with confirmedNumber 4 a frame numbered 6 logs the expected 5, is then
    // accepted, and confirmedNumber becomes 6.
    if (confirmedNumber.get() + 1 != frame.number) {
      Logs.logger().warn(getName() + decodeString(1122895108, -1122909772, seed) + description +
                         decodeString(1122895111, -1122901369, seed) + (confirmedNumber.get() + 1) +
                         decodeString(1122895110, -1122898524, seed) + frame.number)
    }
    // Frames at or below the confirmed number, such as a resent frame 3 when 4 is confirmed,
    // return false and their payload is not delivered.
    if (confirmedNumber.get() < frame.number) {
      Logs.logger().trace {
        getName() + decodeString(1122895161, -1122906262, seed) + confirmedNumber.get() +
        decodeString(1122895160, -1122915229, seed) + frame.number
      }
      confirmedNumber.set(frame.number)
      return true
    }
    Logs.logger().warn(getName() + decodeString(1122895163, -1122893910, seed) + confirmedNumber.get() +
                       decodeString(1122895162, 1122916601, seed) + frame.number +
                       decodeString(1122895165, 1122902125, seed))
    return false
  }

  /**
   * Asks the remote side for its confirmed number, drops the confirmed frames
   * and resends the rest through [originalTransport] while it stays the active one.
   */
  suspend fun sendPending(originalTransport: TransportInfo) {
    // Must run after setTransport(originalTransport) and before other code reads frames from that
    // transport, because it consumes the next received frame as the confirmation reply.
    val seed = 109133882338427L.toInt()
    Logs.logger().info(getName() + decodeString(1236658763, 1236633197, seed) + pendingFrames.size)
    // Tells the remote side how far this side has confirmed, so it can trim its own buffer the
    // same way.
    sendFrame(FrameCodec.createFrame(confirmedNumber.get()))
    val frame = receiveFrame()
    // Any reply other than a ConfirmationFrame makes check throw IllegalStateException, leaving
    // pendingTransport set.
    check(frame is ConfirmationFrame) { decodeString(1236658760, 1236633137, seed) + frame }
    Logs.logger().debug { getName() + decodeString(1236658761, 1236657729, seed) + frame.confirmedNumber }
    // Frames the remote side already has are removed before replaying, so only unconfirmed ones
    // are resent.
    acknowledgeUpTo(frame.confirmedNumber)

    // Replayed frames stay in pendingFrames; they leave only when a later confirmation covers
    // them.
    sendLock.withLock {
      pendingFrames.forEachIndexed { index, pending ->
        Logs.logger().debug {
          getName() + decodeString(1236658758, 1236646275, seed) + (index + 1) +
          decodeString(1236658759, -1236660475, seed) + description +
          decodeString(1236658756, -1236650584, seed) + pending
        }
        // Stop once another transport has been set or the coroutine is cancelled.
        if (activeTransport.get() != originalTransport || !coroutineContext.isActive) return
        // A failure on one frame is logged and the replay goes on with the next frame.
        runCatching { forwardToChannel(pending) }.getOrLogException(Logs.logger())
      }
      // Clears the marker only if it still refers to originalTransport, so a newer transport set
      // during the replay keeps its pending resend.
      pendingTransport.compareAndExchange(originalTransport, null)
    }
  }

  /**
   * Removes every frame numbered up to and including the remote confirmed number. With pending 3,
   * 4, 5, 6 and remote number 4: 3 is below and removed, 4 matches and is removed and the method
   * returns, leaving 5 and 6. With remote number 2 and head 3, nothing is removed.
   */
  private fun acknowledgeUpTo(remoteFrameConfirmedNumber: Int) {
    val seed = 18506143510061L.toInt()
    // Remove everything up to remoteFrameConfirmedNumber.
    while (pendingFrames.isNotEmpty()) {
      val frame = peekFrame()
      if (frame.number == remoteFrameConfirmedNumber) {
        dequeueFrame()
        return
      }
      if (frame.number >= remoteFrameConfirmedNumber) {
        Logs.logger().trace {
          getName() + decodeString(870574117, -870568811, seed) + description +
          decodeString(870574102, 870572068, seed) + remoteFrameConfirmedNumber +
          decodeString(870574103, -870555154, seed) + frame.number +
          decodeString(870574119, -870580091, seed) + remoteFrameConfirmedNumber
        }
        break
      }
      Logs.logger().trace {
        getName() + decodeString(870574117, -870568811, seed) + description +
        decodeString(870574100, 870551994, seed) + remoteFrameConfirmedNumber +
        decodeString(870574101, -870557364, seed) + frame.number +
        decodeString(870574119, -870580091, seed) + remoteFrameConfirmedNumber
      }
      dequeueFrame()
    }
  }

  private fun enqueueFrame(frame: DataFrame) {
    Logs.logger().trace { getName() + decodeString(417182130, 417179561, 96288454637463L.toInt()) + frame }
    // The queue is unbounded, so offer always succeeds and the byte count below stays matched.
    pendingFrames.offer(frame)
    pendingBytes.addAndGet(frame.size.toLong())
  }

  private fun dequeueFrame(): DataFrame {
    // Callers check isNotEmpty first, so poll finds a frame here.
    val frame = pendingFrames.poll()
    pendingBytes.addAndGet(-frame.size.toLong())
    return frame!!
  }

  private fun peekFrame(): DataFrame {
    return pendingFrames.peek()
  }

  /**
   * Clearing pendingTransport too means no stale resend marker blocks forwarding once a new
   * transport is set and replayed.
   */
  private fun clearTransports() {
    activeTransport.set(null)
    pendingTransport.set(null)
  }

  /**
   * IO failures, including ClosedChannelException, are logged and swallowed; a data frame still
   * stays in pendingFrames and is resent by the next sendPending. Any other exception, including
   * IllegalStateException when the transport was cleared meanwhile, is logged and rethrown, which
   * the drain loop and sendPending catch but the heartbeat and retry paths pass to the caller.
   */
  private fun forwardToChannel(frame: Frame) {
    val seed = 53937512159885L.toInt()
    Logs.logger().trace {
      getName() + decodeString(-1312858993, 1312852405, seed) + description +
      decodeString(-1312859008, 1312858361, seed) + frame
    }
    try {
      requireChannel().send(frame)
    }
    catch (e: Throwable) {
      when (e) {
        is ClosedChannelException, is IOException -> {
          Logs.logger().warn(getName() + decodeString(-1312859007, -1312866437, seed) + e.message, e)
          Logs.logger().warn(getName() + decodeString(-1312859006, -1312851574, seed))
        }
        else -> {
          Logs.logger().error(getName() + decodeString(-1312859005, -1312860332, seed) + e.message)
          throw e
        }
      }
    }
  }

  override fun getName(): String {
    return fullName
  }

  /**
   * Starts the drain coroutine on Dispatchers.IO, bound to the lifetime and given the shutdown
   * timeout; the callback closes outbox, which ends the for loop after the frames already queued
   * are taken.
   */
  init {
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decodeString(-49868721, 49855378, 112459473540697L.toInt()),
      ShutdownTimeout.option().value,
      { outbox.close() },
      Dispatchers.IO,
    ) {
      // Keeps every outgoing frame for resending and passes it on while no resend is pending.
      for (frame in outbox) {
        // Every frame is buffered even without a transport, so frames sent while disconnected go
        // out in the next sendPending replay.
        sendLock.withLock {
          enqueueFrame(frame)
          if (activeTransport.get() != null && pendingTransport.get() == null) {
            // Forwarding waits while a resend is pending; such frames were enqueued after the
            // replayed ones and go out in the next replay.
            runCatching { forwardToChannel(frame) }.getOrLogException(Logs.logger())
          }
        }
      }
    }
  }

  private companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Fills encodedStrings with 51 entries cut from chunked data: each entry's characters are
     * XORed with the current key and a mask that cycles over seven values, and the character after
     * a chunk gives the next chunk's length. decodedStrings starts empty and caches results of
     * decodeString.
     */
    init {
      val table = arrayOfNulls<String>(51)
      var index = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var position = -1
      var key = 28
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          val mask = when (j % 7) {
            0 -> 14; 1 -> 24; 2 -> 117; 3 -> 110; 4 -> 59; 5 -> 25; else -> 94
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        table[index++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) break
        data = ""
        dataLength = data.length
        chunkLength = 9
        position = -1
        key = 93
        secondPart = true
      }
      encodedStrings = table
      decodedStrings = arrayOfNulls(51)
    }

    // Decodes the table entry selected by the given keys once and caches the result.
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // Every call site passes a seed, so the slot depends on index, seed and the fixed constant
      // together, kept to the low 16 bits.
      val slot = (index xor seed xor 0xffffc615.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The shift is picked from a fixed substitution table by the low byte of the entry's first
        // character.
        val shift = when (chars[0].code and 0xff) {
          0 -> 193; 1 -> 104; 2 -> 187; 3 -> 160; 4 -> 140; 5 -> 177; 6 -> 122; 7 -> 51
          8 -> 179; 9 -> 118; 10 -> 135; 11 -> 92; 12 -> 68; 13 -> 159; 14 -> 208; 15 -> 243
          16 -> 168; 17 -> 196; 18 -> 53; 19 -> 105; 20 -> 188; 21 -> 141; 22 -> 28; 23 -> 170
          24 -> 216; 25 -> 172; 26 -> 9; 27 -> 181; 28 -> 201; 29 -> 241; 30 -> 0; 31 -> 249
          32 -> 205; 33 -> 206; 34 -> 72; 35 -> 103; 36 -> 6; 37 -> 19; 38 -> 73; 39 -> 131
          40 -> 88; 41 -> 90; 42 -> 228; 43 -> 55; 44 -> 48; 45 -> 212; 46 -> 83; 47 -> 36
          48 -> 126; 49 -> 59; 50 -> 120; 51 -> 97; 52 -> 191; 53 -> 154; 54 -> 199; 55 -> 64
          56 -> 16; 57 -> 45; 58 -> 20; 59 -> 8; 60 -> 235; 61 -> 115; 62 -> 248; 63 -> 79
          64 -> 247; 65 -> 21; 66 -> 41; 67 -> 77; 68 -> 38; 69 -> 110; 70 -> 101; 71 -> 33
          72 -> 18; 73 -> 24; 74 -> 74; 75 -> 70; 76 -> 167; 77 -> 232; 78 -> 151; 79 -> 111
          80 -> 30; 81 -> 54; 82 -> 31; 83 -> 112; 84 -> 233; 85 -> 129; 86 -> 176; 87 -> 56
          88 -> 192; 89 -> 147; 90 -> 116; 91 -> 3; 92 -> 165; 93 -> 251; 94 -> 124; 95 -> 25
          96 -> 15; 97 -> 113; 98 -> 7; 99 -> 14; 100 -> 100; 101 -> 10; 102 -> 226; 103 -> 42
          104 -> 99; 105 -> 197; 106 -> 242; 107 -> 207; 108 -> 204; 109 -> 253; 110 -> 58; 111 -> 61
          112 -> 174; 113 -> 89; 114 -> 106; 115 -> 244; 116 -> 211; 117 -> 132; 118 -> 133; 119 -> 215
          120 -> 109; 121 -> 153; 122 -> 11; 123 -> 182; 124 -> 148; 125 -> 225; 126 -> 229; 127 -> 78
          128 -> 27; 129 -> 134; 130 -> 29; 131 -> 144; 132 -> 178; 133 -> 1; 134 -> 114; 135 -> 50
          136 -> 240; 137 -> 185; 138 -> 66; 139 -> 186; 140 -> 218; 141 -> 143; 142 -> 184; 143 -> 162
          144 -> 203; 145 -> 57; 146 -> 49; 147 -> 214; 148 -> 138; 149 -> 67; 150 -> 5; 151 -> 84
          152 -> 128; 153 -> 75; 154 -> 173; 155 -> 255; 156 -> 81; 157 -> 125; 158 -> 60; 159 -> 65
          160 -> 198; 161 -> 195; 162 -> 250; 163 -> 219; 164 -> 22; 165 -> 12; 166 -> 223; 167 -> 200
          168 -> 35; 169 -> 157; 170 -> 93; 171 -> 43; 172 -> 175; 173 -> 183; 174 -> 46; 175 -> 96
          176 -> 237; 177 -> 108; 178 -> 69; 179 -> 130; 180 -> 231; 181 -> 155; 182 -> 190; 183 -> 163
          184 -> 254; 185 -> 91; 186 -> 47; 187 -> 13; 188 -> 169; 189 -> 95; 190 -> 245; 191 -> 142
          192 -> 87; 193 -> 80; 194 -> 246; 195 -> 136; 196 -> 252; 197 -> 62; 198 -> 234; 199 -> 194
          200 -> 102; 201 -> 224; 202 -> 85; 203 -> 4; 204 -> 209; 205 -> 2; 206 -> 238; 207 -> 44
          208 -> 139; 209 -> 94; 210 -> 161; 211 -> 171; 212 -> 121; 213 -> 137; 214 -> 164; 215 -> 71
          216 -> 236; 217 -> 76; 218 -> 150; 219 -> 227; 220 -> 82; 221 -> 26; 222 -> 166; 223 -> 123
          224 -> 202; 225 -> 145; 226 -> 23; 227 -> 17; 228 -> 222; 229 -> 119; 230 -> 63; 231 -> 146
          232 -> 117; 233 -> 239; 234 -> 39; 235 -> 210; 236 -> 40; 237 -> 86; 238 -> 213; 239 -> 158
          240 -> 152; 241 -> 217; 242 -> 230; 243 -> 107; 244 -> 34; 245 -> 220; 246 -> 156; 247 -> 221
          248 -> 98; 249 -> 32; 250 -> 189; 251 -> 37; 252 -> 149; 253 -> 180; 254 -> 127
          else -> 52
        }
        // Two running keys, one for even and one for odd positions, start from the low and high
        // bytes of key xor seed, less the shift and wrapped into 0 to 255.
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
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
            // After each character the key is rotated right by 3 within 8 bits and XORed with the
            // decoded character, so each output depends on all earlier ones at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Cached by slot, so later calls with the same arguments return without decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

}
