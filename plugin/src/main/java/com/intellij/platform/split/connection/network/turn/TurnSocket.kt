package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import java.util.concurrent.ConcurrentHashMap

/** The UDP socket of a [TurnClient], with the channels bound on it by number. */
class TurnSocket(val datagrams: IDatagramSocketWrapper) {
  val peersByChannel: MutableMap<Char, ChannelInfo> = ConcurrentHashMap()
}
