package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.isAlive
import org.ice4j.TransportAddress
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicBoolean

/** The client of a TURN [server]: it keeps its [allocation] and channel bindings alive over [socket]. */
class TurnClient(val socket: TurnSocket, private val server: InetSocketAddress) {
  val isKeepAliveThreadRunning = AtomicBoolean(false)

  @Volatile
  var allocation: TurnAllocation? = null

  private val stunStack = StunStack()

  fun getActiveAllocationOrNull(): TurnAllocation? = allocation?.takeIf { it.lifetime.isAlive }

  /** Asks the server to keep the allocation for another 10 minutes. */
  fun refreshAllocation() {
    val active = getActiveAllocationOrNull() ?: throw TurnError("No active allocation to refresh")
    send(TurnRequestCreator.create("Refresh") { MessageFactory.createRefreshRequest(ALLOCATION_SECONDS) })
    active.expiresAt = System.currentTimeMillis() + ALLOCATION_SECONDS * 1000L
  }

  /** Binds (or re-binds) [channelNumber] to [peer]. */
  fun channelBind(channelNumber: Char, peer: TransportAddress) {
    send(TurnRequestCreator.create("ChannelBind") { MessageFactory.createChannelBindRequest(channelNumber, peer, it) })
    socket.peersByChannel[channelNumber] = ChannelInfo(channelNumber, InetSocketAddress(peer.address, peer.port))
  }

  private fun send(request: org.ice4j.message.Message) = socket.datagrams.send(request.encode(stunStack), server)

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)
    private const val ALLOCATION_SECONDS = 600
  }
}
