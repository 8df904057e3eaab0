package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A UDP socket shared by several users: each one advises on the datagrams of its own peer. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  fun send(bytes: ByteArray, target: InetSocketAddress)

  /** Calls [handler] with each datagram from [source] while [lifetime] lasts. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, source: InetSocketAddress, handler: (ByteArray) -> Unit)

  /** Calls [handler] with each datagram that no address-specific handler took, while [lifetime] lasts. */
  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}
