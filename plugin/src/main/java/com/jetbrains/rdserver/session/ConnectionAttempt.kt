@file:JvmName("ConnectionAttempt")
package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.y.b.y.R
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

/** Connects to the peer that [info] names; the socket is closed when [lifetime] ends. */
internal suspend fun connectionAttempt(info: R, lifetime: Lifetime): Socket = withContext(Dispatchers.IO) {
  val socket = Socket()
  lifetime.onTermination { socket.close() }
  socket.connect(InetSocketAddress(info.host, info.port))
  socket
}
