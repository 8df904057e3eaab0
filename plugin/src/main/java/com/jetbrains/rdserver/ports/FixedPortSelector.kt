package com.jetbrains.rdserver.ports

import java.net.InetAddress
import java.net.ServerSocket

/** Binds exactly [port]; fails when it is taken. */
class FixedPortSelector(val port: Int) : PortSelector {
  init {
    require(port in 0..65535) { "Port $port is out of range" }
  }

  override fun bind(host: InetAddress?): ServerSocket = ServerSocket(port, 50, host)
}
