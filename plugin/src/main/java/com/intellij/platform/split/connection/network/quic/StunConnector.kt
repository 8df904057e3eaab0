package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

internal object StunConnector {
  private val logger: Logger = Logger.getInstance(javaClass)

  private val stunStack = StunStack()


  /**
   * Maintains a STUN server connection by periodically sending a ping to the provided STUN server URL.
   *
   * It is performed by periodically sending UDP packets to the provided STUN server URL from a dedicated daemon thread,
   * which is joined when [lifetime] terminates.
   *
   * The method sends STUN binding requests at a fixed interval to keep the NAT mapping active and to allow peers
   * to discover the public address.
   *
   * @param socket The [IDatagramSocketWrapper] used for communication with the STUN/TURN server.
   * @param stunTurnUrl The [StunTurnUrl] of the STUN/TURN server to connect to.
   * @param pingDelay The [Duration] to wait between consecutive pings to the STUN/TURN server.
   *                  Defaults to 1 second.
   * @return A [CompletableFuture] that completes with the mapped [InetSocketAddress] reported by the STUN/TURN server
   *         once the first response is received.
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1),
  ): CompletableFuture<InetSocketAddress> {
    val resultFuture = CompletableFuture<InetSocketAddress>()
    val threadName = "STUN Server Connection Thread from ${socket.localAddress}"
    val thread = thread(
      name = threadName,
      isDaemon = true,
    ) {
      try {
        logger.info("Attempting STUN/TURN connection to ${stunTurnUrl}")
        val stunServerAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

        if (lifetime.isNotAlive) {
          logger.debug("$threadName cannot be started, because the provided lifetime isn't alive anymore.")
          return@thread
        }

        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { inetAddress ->
          resultFuture.complete(inetAddress)
        }

        val bindingRequest = TurnRequestCreator.create("Change Request") {
          MessageFactory.createBindingRequest().apply {
            putAttribute(AttributeFactory.createChangeRequestAttribute())
          }
        }
        val encodedRequest = bindingRequest.encode(stunStack)

        while (lifetime.isAlive && !Thread.interrupted()) {
          if (logger.isTraceEnabled) {
            logger.trace("Sending STUN/TURN Binding Request via ${stunTurnUrl.protocol.name} from ${socket.localAddress} to $stunServerAddress")
          }
          try {
            socket.send(encodedRequest, stunServerAddress)
          }
          catch (t: Throwable) {
            logger.debug("Failed to send STUN/TURN Binding Request via ${stunTurnUrl.protocol.name} from ${socket.localAddress} to $stunServerAddress: ${t.message}", t)
          }
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (e: InterruptedException) {
        if (logger.isTraceEnabled) {
          logger.trace("$threadName was interrupted. Exiting...")
        }
      }
      catch (t: Throwable) {
        logger.error("$threadName failed due to ${t.message}", t)
      }
    }

    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(thread)
    }

    return resultFuture
  }

  /**
   * Suspends the current coroutine to obtain the external (stunned) address by connecting to one of the provided STUN/TURN servers.
   *
   * The method tries to connect to the provided STUN servers, and returns the external address of the first server that responds.
   *
   * If there are no working STUN/TURN servers or the timeout expires, the method returns `null`.
   *
   * @param servers The list of [StunTurnUrl] to try to connect to.
   * @param socket The [IDatagramSocketWrapper] used for communication with the STUN/TURN server.
   * @param timeout The [Duration] to wait for a response from any of the STUN/TURN servers.
   *                Defaults to 4 seconds.
   * @return The [InetSocketAddress] of the first valid STUN/TURN server that responds,
   *         or `null` if no valid STUN/TURN server is found or the timeout expires.
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4),
  ): InetSocketAddress? {
    val firstRespondedServerFuture = CompletableFuture<InetSocketAddress?>()
    val getStunnedAddressStartTime = System.currentTimeMillis()
    val childLifetime = lifetime.createNested()
    try {
      val stunnedAddresses = servers.map { stunServer ->
        if (logger.isDebugEnabled) {
          logger.debug("Trying STUN/TURN $stunServer")
        }
        val stunnedAddressFuture = maintainStunServerConnection(childLifetime.lifetime, socket, stunServer)
        stunnedAddressFuture.whenComplete { stunnedAddress, throwable ->
          if (logger.isTraceEnabled) {
            logger.trace("STUN Connection completed with the following result: $stunnedAddress")
          }
          if (throwable != null) {
            logger.error("Error connecting to $stunServer", throwable)
            return@whenComplete
          }
          logger.info("Found working STUN/TURN server in $stunnedAddress by connecting via $stunServer (in ${System.currentTimeMillis() - getStunnedAddressStartTime} ms)")
          firstRespondedServerFuture.complete(stunnedAddress)
        }
      }

      CompletableFuture.allOf(*stunnedAddresses.toTypedArray()).whenComplete { _, throwable ->
        if (throwable != null) {
          firstRespondedServerFuture.complete(null)
        }
      }
      val externalAddress: InetSocketAddress? = try {
        withTimeout(timeout) { firstRespondedServerFuture.await() }
      }
      catch (_: TimeoutCancellationException) {
        logger.info("STUN connection timed out after ${Formats.formatDuration(timeout)}")
        null
      }
      if (externalAddress == null) {
        logger.info("All STUN servers failed: $servers")
        return null
      }
      return externalAddress
    }
    finally {
      childLifetime.terminate()
    }
  }

  /**
   * Adds a handler for STUN packets from a specific address.
   *
   * @param lifetime The [Lifetime] of the handler.
   * @param socketWrapper The [IDatagramSocketWrapper] to listen on for STUN packets.
   * @param stunTurnUrl The [StunTurnUrl] to watch for STUN/TURN packets.
   * @param handler The handler to execute when a STUN packet is received.
   *                It is called passing the mapped [InetSocketAddress] reported in the packet.
   */
  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit,
  ) {
    var loggedMappedAddress = false
    socketWrapper.adviseOnSpecificAddressPackets(lifetime, InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)) { packetBytes ->
      val decodedMessage = try {
        Message.decode(packetBytes, 0, packetBytes.size)
      }
      catch (e: StunException) {
        logger.warn("Cannot decode STUN/TURN answer", e)
        return@adviseOnSpecificAddressPackets
      }
      val mappedAddress = (decodedMessage.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute)?.address
                          ?: TurnAttributeCollector.getMappedAddress(decodedMessage)
      val inetAddress = InetSocketAddress(mappedAddress.address, mappedAddress.port)
      if (!loggedMappedAddress) {
        logger.info("STUN/TURN server gave us the following mapped address via ${stunTurnUrl.protocol.name}: $inetAddress")
        loggedMappedAddress = true
      }
      else if (logger.isTraceEnabled) {
        logger.trace("STUN/TURN server gave us the following mapped address via ${stunTurnUrl.protocol.name}: $inetAddress")
      }

      handler(inetAddress)
    }
  }
}
