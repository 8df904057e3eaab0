package com.intellij.platform.split.connection.network

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** An [IDatagramSocketWrapper] over a [DatagramSocket]: a daemon thread hands each datagram to its source's handlers; the socket closes with [lifetime]. */
class DatagramSocketWrapper(lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  private val bySource = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()
  private val remaining = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  override val localAddress: InetSocketAddress? get() = socket.localSocketAddress as? InetSocketAddress

  init {
    val reader = thread(isDaemon = true, name = "Datagrams of $localAddress") {
      val buffer = ByteArray(65536)
      try {
        while (!socket.isClosed) {
          val packet = DatagramPacket(buffer, buffer.size)
          socket.receive(packet)
          val source = packet.socketAddress as InetSocketAddress
          val bytes = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
          val handlers = bySource[source]
          if (handlers.isNullOrEmpty()) remaining.forEach { it(source, bytes) } else handlers.forEach { it(bytes) }
        }
      }
      catch (e: SocketException) {
        LOG.debug("Datagram socket $localAddress closed: ${e.message}")
      }
    }
    lifetime.onTermination {
      socket.close()
      reader.join(1000)
    }
  }

  override fun send(bytes: ByteArray, target: InetSocketAddress) = socket.send(DatagramPacket(bytes, bytes.size, target))

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, source: InetSocketAddress, handler: (ByteArray) -> Unit) {
    val handlers = bySource.computeIfAbsent(source) { CopyOnWriteArrayList() }
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    remaining.add(handler)
    lifetime.onTermination { remaining.remove(handler) }
  }

  private companion object {
    val LOG: Logger = Logger.getInstance(DatagramSocketWrapper::class.java)
  }
}
