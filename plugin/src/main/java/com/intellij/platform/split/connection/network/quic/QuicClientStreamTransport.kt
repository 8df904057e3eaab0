/*
 * Runs one client QUIC connection to a single peer over a shared datagram socket, using the quiche
 * native library on one dedicated thread. Datagrams from the peer arrive through a socket
 * callback, are queued, and wake the thread. The thread feeds them to quiche, runs its timers, and
 * moves the state from ConnectingState to ConnectedState or a closed state. It also copies
 * readable stream data into receivedQueue, writes toSendQueue payloads into a stream, and flushes
 * outgoing packets to the socket. Anything that fills toSendQueue should also add to wakeupQueue,
 * or the data waits until the next quiche timeout.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.observable.ClosedState
import com.intellij.platform.split.connection.observable.ConnectedState
import com.intellij.platform.split.connection.observable.Connecting
import com.intellij.platform.split.connection.observable.ConnectingState
import com.intellij.platform.split.connection.observable.ConnectionState
import com.intellij.platform.split.connection.observable.ObservableProperty
import com.intellij.platform.split.connection.socket.describeTransition
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Arrays
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

private val logger: Logger = Logger.getInstance(QuicClientStreamTransport::class.java)

internal class QuicClientStreamTransport(private val lifetime: Lifetime,
                                         private val localSocket: IDatagramSocketWrapper,
                                         private val peer: InetSocketAddress,
                                         private val hostName: String,
                                         private val idleTimeout: Duration) : QuicStreamTransport() {

  // Prefix for every log message of this transport.
  private val name: String = "Quic to $peer"

  // The state the loop runs on: the loop continues while isActive holds, and the state moves from
  // ConnectingState to ConnectedState once quiche reports the handshake done.
  private val myConnectionState: ObservableProperty = ObservableProperty()
  override fun getName(): String = name
  // Hands datagrams from the socket callback thread to the QUIC thread; only the peer-specific
  // callback adds to it, so the address is always peer.
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()

  // Each entry is one chunk from one quiche_conn_stream_recv call, copied out of the reused read
  // buffer.
  private val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  override fun getReceivedQueue(): BlockingDeque<ByteArray> = receivedQueue

  // Payloads to write to the stream; a partly written payload goes back at the front, so byte
  // order is kept.
  private val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  override fun getToSendQueue(): BlockingDeque<ByteArray> = toSendQueue

  // Wake-up tokens whose values are ignored; each element ends one poll wait early, so extra
  // tokens only cause extra loop passes.
  private val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()
  override fun getWakeupQueue(): BlockingDeque<Boolean> = wakeupQueue

  override fun getConnected(): ObservableProperty {
    return myConnectionState
  }

  // The `!!` makes construction throw if the socket has no local address.
  private val localSockAddress = localSocket.localAddress!!.getQuicheSockAddr()
  private val peerSockAddr: SockAddrI = peer.getQuicheSockAddr()

  // Native connection handle, created in init and freed only by the QUIC thread when it exits.
  private val connection: PointerByReference

  init {
    myConnectionState.adviseWithPrev(lifetime) { prev, current ->
      logger.info(describeTransition(prev.asNullable, current))
    }

    // Packets from the peer are queued and wake the thread so quiche processes them at once.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagramBytes: ByteArray ->
      if(logger.isTraceEnabled) {
        logger.trace("$name got datagram from ${peer.printToString()}, size ${datagramBytes.size}")
      }
      socketReceivedDatagrams.add(peer to datagramBytes)
      wakeupQueue.add(true)
    }

    // Packets from any other source are traced only and never reach quiche.
    localSocket.adviseOnRemainingPackets(lifetime) { source, datagramBytes->
      if(logger.isTraceEnabled) {
        logger.trace("$name SHOULD GET datagram from ${source.printToString()}, size ${datagramBytes.size}")
      }
    }

    // A token is queued before the thread starts, so the first poll returns at once and the first
    // handshake packets go out without waiting for a timer.
    wakeupQueue.add(true)
    connection = quicConnection()
    if(logger.isTraceEnabled) {
      logger.trace("$name started QUIC connection")
    }
    // Daemon thread, so it does not keep the JVM alive.
    val quicThread = thread(isDaemon = true, name = "QUIC thread to $peer", priority = Thread.MAX_PRIORITY) {
      quicThread()
    }
    // The loop checks the lifetime only after its poll returns; after joining the thread, the
    // state is set to closed if it can be.
    lifetime.onTermination {
      if(logger.isTraceEnabled) {
        logger.trace("$name Lifetime is not alive, stopping")
      }
      ThreadUtil.gracefullyJoinThread(quicThread)
      myConnectionState.trySetValue(ClosedState)
    }

  }


  // Builds a client connection with a random 16-byte source connection ID, the configured idle
  // timeout and the two ALPN names in order.
  private fun quicConnection(): PointerByReference {
    val scid = Random.Default.nextBytes(16)
    val config = QuicheConfig().apply {
      setCommonSensibleOptions(idleTimeout)
      setSupportedProtocols("ftquic", "hq-interop")
    }
    return Quiche.INSTANCE.library.quiche_connect(
      hostName, scid,
      NativeSize(scid.size.toLong()),
      localSockAddress.quicheSockAddr, localSockAddress.nativeSize,
      peerSockAddr.quicheSockAddr, peerSockAddr.nativeSize,
      config.pointer
    )
  }

  // Each pass waits, feeds received datagrams, runs timers, updates the state, reads streams,
  // writes queued payloads and flushes packets.
  private fun quicThread() {
    // Backing memory for quiche_send_info
    val outLengthPtr = Memory(512)
    try {
      // Reused both as the stream read buffer and as the outgoing packet buffer, so one read chunk
      // or one packet is at most 65536 bytes.
      val out = ByteBuffer.allocate(65536)
      // quiche writes the stream's finished flag into this single byte.
      val len = ByteBuffer.allocate(1)

      logger.info("$name starting thread loop")
      while (ObservableProperty.isActive(myConnectionState)) {
        if(logger.isTraceEnabled) {
          val timeout = Quiche.INSTANCE.library.quiche_conn_timeout_as_millis(connection)
          logger.trace("$name Quiche thinks that timeout is $timeout ms")
        }
        var timeout = Quiche.INSTANCE.library.quiche_conn_timeout_as_nanos(connection)
        // A negative timeout is treated as no timer and replaced by one second, so lifetime and
        // state are still checked at least that often.
        if(timeout < 0) {
          timeout = 1_000_000_000L
        }
        wakeupQueue.poll(timeout, TimeUnit.NANOSECONDS)
        if (lifetime.isNotAlive || !ObservableProperty.isActive(myConnectionState)) {
          logger.info("$name stopping, state: ${myConnectionState.value}, lifetime is alive: ${lifetime.isAlive}")
          break
        }

        // Drains every queued datagram; a quiche error here throws and ends the thread with
        // Connecting(e).
        while (true) {
          val pair = socketReceivedDatagrams.poll() ?: break
          if(logger.isTraceEnabled) {
            logger.trace("$name Got packet ${pair.first.printToString()} - ${QuicheCommon.toNativeSize(pair.second.size)} bytes")
          }
          val recvInfo = quiche_recv_info(peerSockAddr.quicheSockAddr, peerSockAddr.size(),
                                          localSockAddress.quicheSockAddr, localSockAddress.size())
          val recv = Quiche.INSTANCE.library.quiche_conn_recv(connection, ByteBuffer.wrap(pair.second), QuicheCommon.toNativeSize(pair.second.size), recvInfo)
          QuicheCommon.assertQuicheError("quiche_conn_recv", recv.toLong())
        }

        Quiche.INSTANCE.library.quiche_conn_on_timeout(connection)
        // Only ConnectingState is checked, so an established connection is promoted once.
        if(myConnectionState.value==ConnectingState) {
          val established = QuicheCommon.toBoolean(Quiche.INSTANCE.library.quiche_conn_is_established(connection))
          if(logger.isTraceEnabled) {
            logger.trace("${getName()} connection is established: $established")
          }
          if(established) {
            myConnectionState.set(ConnectedState)
          }
        }
        val closed = QuicheCommon.toBoolean(Quiche.INSTANCE.library.quiche_conn_is_closed(connection))
        // A closed connection while connected ends in ClosedState; while still connecting, it ends
        // in Connecting with a QuicTimeoutException. Both returns go through the finally that
        // frees the connection; any other state keeps looping.
        if(closed) {
          when(myConnectionState.value) {
            ConnectedState -> {
              myConnectionState.set(ClosedState)
              return
            }
            ConnectingState -> {
              myConnectionState.set(Connecting(QuicTimeoutException("stuck in ConnectingState")))
              return
            }
            else -> {}
          }
        }

        if (ObservableProperty.isConnected(myConnectionState)) {
          val readable = Quiche.INSTANCE.library.quiche_conn_readable(connection)
          try {
            while (true) {
              val streamId = LongByReference()
              if (!QuicheCommon.toBoolean(Quiche.INSTANCE.library.quiche_stream_iter_next(readable, streamId))) {
                break
              }
              // Reads up to the buffer capacity from this stream and sets the finished flag in
              // len.
              val read = Quiche.INSTANCE.library.quiche_conn_stream_recv(connection, streamId.value, out, QuicheCommon.toNativeSize(out.capacity()), len).toLong()
              QuicheCommon.assertQuicheError("quiche_conn_stream_recv", read)
              if (logger.isTraceEnabled) {
                logger.trace("$name stream ${streamId.value} $read bytes received")
              }
              // Copies only the first `read` bytes, since the buffer keeps older data past that
              // point.
              receivedQueue.add(Arrays.copyOf(out.array(), read.toInt()))
              // The stream is finished: close the connection
              if (QuicheCommon.toBoolean(len.get(0))) {
                logger.info("$name stream finished, closing connection")
                // Application close with error code 0 and no reason; a failure is only logged, and
                // the state becomes ClosedState either way.
                val closeResult = Quiche.INSTANCE.library.quiche_conn_close(connection, QuicheCommon.toByte(true), 0L, Pointer.NULL, QuicheCommon.toNativeSize(0))
                if (closeResult < 0) {
                  logger.warn("quiche_conn_close failed: ${QuicheCommon.getQuicheErrorName(closeResult)}")
                }
                myConnectionState.set(ClosedState)
                break
              }
            }
          } finally {
            // Freed even when a stream read throws.
            Quiche.INSTANCE.library.quiche_stream_iter_free(readable)
          }
        }

        // Checked again, since the read step above may have closed the connection.
        val established = QuicheCommon.toBoolean(Quiche.INSTANCE.library.quiche_conn_is_established(connection))
        var isInEarlyData = QuicheCommon.toBoolean(Quiche.INSTANCE.library.quiche_conn_is_in_early_data(connection))
        if (logger.isTraceEnabled) {
          logger.trace("$name established: $established, in early data: $isInEarlyData")
        }

        // Payloads may be written once established or while 0-RTT early data is allowed.
        if (established || isInEarlyData) {
          while (true) {
            val toSend = toSendQueue.poll() ?: break
            // Every payload goes to stream 0x4 with fin false, so the stream stays open.
            val send = Quiche.INSTANCE.library.quiche_conn_stream_send(connection, 0x4, toSend, QuicheCommon.toNativeSize(toSend.size), QuicheCommon.toByte(false)).toLong()
            // Done means the stream has no room now, so the payload goes back untouched and
            // writing stops for this pass.
            if(QuicheCommon.isQuicheErrDone(send)) {
              if (logger.isTraceEnabled) {
                logger.trace("Stream is blocked, returning ${toSend.size} bytes to the queue")
              }
              addToSendQueue(toSend)
              break
            } else {
              QuicheCommon.assertQuicheError("quiche_conn_stream_send", send)
              if (send > toSend.size) {
                throw IOException("quiche_conn_stream_send wrote $send bytes, more than ${toSend.size}")
              }
              // We weren't able to write the whole buffer, put the rest back to the queue
              if(send < toSend.size) {
                if (logger.isTraceEnabled) {
                  logger.trace("$name wrote only $send of ${toSend.size} bytes")
                }
                // Example: a 1000-byte payload with send = 600 puts bytes 600..999 back at the
                // front, and the next poll takes those 400 bytes again; a result of 0 stops the
                // loop instead.
                addToSendQueue(toSend.copyOfRange(send.toInt(), toSend.size))
                if (send == 0L) {
                  break
                }
              }
            }
          }
        }

        // Pulls packets from quiche until it reports Done, and sends each one as a fresh array
        // because out is reused.
        while (true) {
          // quiche writes each packet from the start of the buffer.
          out.rewind()
          if (logger.isTraceEnabled) {
            logger.trace("$name sending with buffer of ${out.capacity()}: ${out.printToString()}")
          }
          // The send info reuses the same native memory block on every call.
          val send = Quiche.INSTANCE.library.quiche_conn_send(connection, out, QuicheCommon.toNativeSize(out.capacity()), quiche_send_info(outLengthPtr)).toLong()
          if (logger.isTraceEnabled) {
            logger.trace("$name quiche_conn_send returned $send bytes")
          }
          if (QuicheCommon.isQuicheErrDone(send)) {
            break
          }
          QuicheCommon.assertQuicheError("quiche_conn_send", send)
          if (logger.isTraceEnabled) {
            logger.trace("$name got $send bytes to send")
          }
          try {
            if (logger.isTraceEnabled) {
              logger.trace("$name sending $send bytes from ${localSocket.localAddress.printToString()} to ${peer.printToString()}")
            }
            localSocket.send(out.array().copyOf(send.toInt()), peer)
          } catch (e: IOException) {
            logger.warn("$name failed to send datagram: ${e.message}", e)
          }
        }
      }
    } catch (e: InterruptedException) {
      // An interrupt ends the thread without changing the state.
      logger.info("$name thread interrupted")
    } catch (e: Throwable) {
      // Any other error, including the quiche error checks and the overlong-write IOException,
      // ends the thread and is published as Connecting(e).
      logger.warn("$name QUIC thread failed: ${e.message}", e)
      myConnectionState.set(Connecting(e))
    } finally {
      // Runs on every exit path, so the handle must not be used after the thread ends.
      Quiche.INSTANCE.library.quiche_conn_free(connection)
      outLengthPtr.clear()
      logger.info("$name Quiche thread stopped")
    }
  }

  // Puts the payload at the head so it goes out before later ones, and queues a wake-up so the
  // next pass runs without waiting for a timer.
  private fun addToSendQueue(arr: ByteArray) {
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

}
