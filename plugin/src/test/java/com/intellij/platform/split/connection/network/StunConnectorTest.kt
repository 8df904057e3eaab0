package com.intellij.platform.split.connection.network

import com.intellij.platform.split.connection.network.quic.StunConnector
import com.intellij.platform.split.connection.network.quic.StunTurnUrl
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull

class StunConnectorTest {
  private val loopback = InetAddress.getLoopbackAddress()
  private val lifetime = LifetimeDefinition()
  private val server = DatagramSocket(0, loopback)
  private val silent = DatagramSocket(0, loopback)

  @AfterEach
  fun close() {
    lifetime.terminate()
    server.close()
    silent.close()
  }

  /** A STUN server of its own on loopback: it answers each binding request with the address it came from. */
  private fun serve() = thread(isDaemon = true) {
    val stack = StunStack()
    val buffer = ByteArray(1500)
    while (!server.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      runCatching { server.receive(packet) }.onFailure { return@thread }
      val request = Message.decode(packet.data, 0, packet.length) as org.ice4j.message.Request
      val mapped = TransportAddress(packet.address, packet.port, Transport.UDP)
      val response = MessageFactory.createBindingResponse(request, mapped).apply { transactionID = request.transactionID }
      val bytes = response.encode(stack)
      server.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
    }
  }

  @Test
  fun `the STUN connector learns the mapped address from the first server that answers`(): Unit = runBlocking {
    serve()
    val socket = DatagramSocketWrapper(lifetime, DatagramSocket(0, loopback))
    val servers = listOf(StunTurnUrl(loopback.hostAddress, silent.localPort), StunTurnUrl(loopback.hostAddress, server.localPort))
    assertEquals(socket.localAddress, StunConnector.getStunnedAddress(lifetime, servers, socket))
    // a server that never answers gives no address once the timeout ends
    val alone = listOf(StunTurnUrl(loopback.hostAddress, silent.localPort))
    assertNull(StunConnector.getStunnedAddress(lifetime, alone, socket, Duration.ofMillis(300)))
  }
}
