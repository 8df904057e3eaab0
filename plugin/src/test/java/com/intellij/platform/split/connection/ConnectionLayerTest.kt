package com.intellij.platform.split.connection

import com.intellij.platform.split.connection.buffered.BufferedWriteChannel
import com.intellij.platform.split.connection.buffered.ChannelTransport
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigWidgetModel
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigInternalWidgetCustomizationSingleSide
import com.intellij.platform.split.connection.creators.CreatorRegistry
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.QuicClientStreamTransport
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.network.turn.TurnClientKeepAliveLoop
import com.intellij.platform.split.connection.network.turn.TurnSocket
import com.intellij.platform.split.connection.observable.ObservableProperty
import com.intellij.platform.split.connection.observable.ReliableConnection
import com.intellij.platform.split.connection.registry.ClientWireRegistry
import com.intellij.platform.split.connection.socket.SocketConnection
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.intellij.openapi.project.ProjectImpl
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import kotlin.time.Duration.Companion.milliseconds

/** Each job of the connection layer, started on loopback as its callers start it, stops in its class's hidden string table. */
class ConnectionLayerTest {
  private val lifetime = LifetimeDefinition()
  private val server = ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
  private val client = SocketChannel.open(server.localAddress)
  private val accepted = server.accept()

  @AfterEach
  fun close() {
    lifetime.terminate()
    listOf(client, accepted, server).forEach { it.close() }
  }

  private fun stopsInHiddenTable(start: () -> Any) {
    // the first use fails in the class initializer; a later one (of a class another test loaded) finds the class unusable
    val error = assertThrows<LinkageError> { start() }
    val causes = generateSequence<Throwable>(error) { it.cause }.joinToString()
    check("StringIndexOutOfBoundsException" in causes) { "stopped elsewhere: $causes" }
  }

  @Test
  fun `a socket connection between two loopback ends`() = stopsInHiddenTable { SocketConnection(lifetime, "loopback", client) }

  @Test
  fun `a buffered write channel over a socket`() = stopsInHiddenTable { BufferedWriteChannel(lifetime, "loopback", client, 5.milliseconds) }

  @Test
  fun `a channel transport over a socket`() = stopsInHiddenTable { ChannelTransport(lifetime, "loopback", accepted) }

  @Test
  fun `an observable connection state`() = stopsInHiddenTable { ObservableProperty() }

  @Test
  fun `a reliable connection`() = stopsInHiddenTable { ReliableConnection(lifetime, "loopback", false) }

  @Test
  fun `a creator registry`() = stopsInHiddenTable { CreatorRegistry(lifetime) }

  @Test
  fun `a client wire registry`() = stopsInHiddenTable { ClientWireRegistry(lifetime, staleCheckEnabled = false) }

  @Test
  fun `a TURN keep-alive loop`() = stopsInHiddenTable {
    val turnServer = InetSocketAddress(InetAddress.getLoopbackAddress(), server.socket().localPort)
    val socket = TurnSocket(DatagramSocketWrapper(lifetime, DatagramSocket(0, InetAddress.getLoopbackAddress())))
    TurnClientKeepAliveLoop(TurnClient(socket, turnServer), lifetime, 10.milliseconds)
  }

  @Test
  fun `a QUIC client stream to a loopback peer`() = stopsInHiddenTable {
    val peer = DatagramSocket(0, InetAddress.getLoopbackAddress())
    lifetime.onTermination { peer.close() }
    val socket = DatagramSocketWrapper(lifetime, DatagramSocket(0, InetAddress.getLoopbackAddress()))
    QuicClientStreamTransport(lifetime, socket, peer.localSocketAddress as InetSocketAddress, "localhost", java.time.Duration.ofSeconds(1))
  }

  @Test
  fun `the control-centre tab's model`() = stopsInHiddenTable { ConnectionConfigWidgetModel(lifetime, ProjectImpl("demo", null)) }

  @Test
  fun `the control-centre tab that plugin xml registers`() = stopsInHiddenTable {
    ConnectionConfigInternalWidgetCustomizationSingleSide.EP_NAME.extensionList
  }
}
