package com.intellij.platform.split.connection.network.quic

import com.sun.jna.Platform
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.nio.ByteOrder

/** A C `struct sockaddr` for quiche, in the layout of Linux and Windows. */
abstract class SockAddrI : Structure() {
  val quicheSockAddr: Pointer get() = pointer
  val nativeSize: Int get() = size()
}

@Structure.FieldOrder("family", "port", "address", "zero")
class SockAddrIn(@JvmField var family: Short = 2, @JvmField var port: Short = 0, @JvmField var address: ByteArray = ByteArray(4),
                 @JvmField var zero: ByteArray = ByteArray(8)) : SockAddrI()

@Structure.FieldOrder("family", "port", "flowInfo", "address", "scopeId")
class SockAddrIn6(@JvmField var family: Short = if (Platform.isWindows()) 23 else 10, @JvmField var port: Short = 0,
                  @JvmField var flowInfo: Int = 0, @JvmField var address: ByteArray = ByteArray(16), @JvmField var scopeId: Int = 0) : SockAddrI()

/** This address as a `sockaddr` written to native memory, its port in network byte order. */
fun InetSocketAddress.getQuicheSockAddr(): SockAddrI {
  val networkPort = port.toShort().let { if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) java.lang.Short.reverseBytes(it) else it }
  val sockAddr = if (address is Inet4Address) SockAddrIn(port = networkPort, address = address.address)
  else SockAddrIn6(port = networkPort, address = address.address)
  return sockAddr.apply { write() }
}
