package com.jetbrains.rdserver.ports

import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket

object PortSelectors {
  /** The unattended host's default: the first free port of a small fixed range. */
  @JvmField
  val UNATTENDED_HOST: PortSelector = PortSelector { host -> firstFree(host, 5990..5999) }

  private fun firstFree(host: InetAddress?, ports: IntRange): ServerSocket {
    var last: IOException? = null
    for (port in ports) {
      try {
        return ServerSocket(port, 50, host)
      }
      catch (e: IOException) {
        last = e
      }
    }
    throw IOException("No free port in $ports", last)
  }
}
