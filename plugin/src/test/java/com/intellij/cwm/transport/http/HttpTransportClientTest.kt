package com.intellij.cwm.transport.http

import com.jetbrains.codeWithMe.protocol.Transport
import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class HttpTransportClientTest {
  @Test
  fun `the transport client stops in its hidden string table before it sends a request`() {
    val received = CopyOnWriteArrayList<String>()
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/") { exchange ->
      received.add(exchange.requestURI.path)
      exchange.sendResponseHeaders(200, -1)
      exchange.close()
    }
    server.start()
    try {
      val config = ResumableClientConfig("http://${server.address.hostString}:${server.address.port}/", "guest-1", "1.0")
      val error = assertThrows<ExceptionInInitializerError> { HttpTransportClient(config).connect(Transport.SOCKET, "install-1", null, null) }
      assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
      assertEquals(emptyList<String>(), received)
    }
    finally {
      server.stop(0)
    }
  }
}
