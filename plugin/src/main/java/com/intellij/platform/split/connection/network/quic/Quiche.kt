package com.intellij.platform.split.connection.network.quic

import com.sun.jna.Native

/** The native quiche library, loaded by JNA on first use (it fails plainly where the library is not installed). */
class Quiche private constructor() {
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }

  companion object {
    @JvmField
    val INSTANCE: Quiche = Quiche()
  }
}
