package com.intellij.platform.split.connection.network.turn.data

import java.net.InetSocketAddress

/** A TURN channel bound to [peerAddress] at [boundAt] (ms); a binding lasts 10 minutes and is refreshed after [REFRESH_AFTER_MS]. */
class ChannelInfo(val channelNumber: Char, val peerAddress: InetSocketAddress, @Volatile var boundAt: Long = System.currentTimeMillis()) {
  val isRefreshRequired: Boolean get() = System.currentTimeMillis() - boundAt >= REFRESH_AFTER_MS

  companion object {
    const val REFRESH_AFTER_MS: Long = 5 * 60 * 1000
  }
}
