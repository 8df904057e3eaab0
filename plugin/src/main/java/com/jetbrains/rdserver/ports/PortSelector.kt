package com.jetbrains.rdserver.ports

import java.net.InetAddress
import java.net.ServerSocket

/** Chooses the port on which the host listens, and binds it. */
fun interface PortSelector {
  fun bind(host: InetAddress?): ServerSocket
}
