/*
 * Keeps the observable list of forwarded ports for a server-side port forwarding service and lets
 * callers add direct or reverse ports, remove them and query them on the event dispatch thread.
 * Both creation paths build a ForwardedPortImpl and check it against a snapshot of the current
 * list with ForwardedPortValidator. They append it only when no error result comes back, and the
 * reverse path first suspends to ask the controller session's client for confirmation. Removal
 * marks a port invalid before taking it out of the list. Log and error text comes from a companion
 * string table that the initializer unpacks and decryptString decodes lazily per slot.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull

/**
 * Subclasses add ports through the protected createPort, createDirectPort and createReversePort,
 * while the overrides serve the PortForwardingManager queries.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  companion object {
    // Per-character masks applied while unpacking the packed string table
    private val UNPACK_MASKS = intArrayOf(18, 99, 99, 1, 28, 110, 47)

    // Offsets selected by the first character of an encrypted entry
    private val DECRYPT_OFFSETS = intArrayOf(
      237, 148, 90, 82, 236, 130, 56, 79, 66, 76,
      87, 235, 37, 80, 54, 227, 1, 155, 251, 102,
      143, 169, 35, 121, 221, 214, 231, 136, 45, 105,
      59, 77, 57, 192, 151, 17, 181, 166, 38, 85,
      254, 226, 172, 97, 63, 95, 246, 211, 159, 241,
      171, 67, 99, 190, 44, 86, 245, 88, 195, 122,
      4, 96, 28, 123, 115, 13, 180, 150, 62, 223,
      52, 26, 175, 81, 128, 153, 31, 216, 146, 154,
      208, 69, 113, 215, 199, 39, 40, 183, 23, 51,
      157, 233, 244, 92, 188, 12, 149, 55, 141, 243,
      132, 9, 108, 106, 0, 250, 78, 204, 164, 71,
      249, 138, 61, 36, 184, 72, 247, 162, 207, 15,
      3, 135, 197, 178, 242, 109, 222, 118, 238, 114,
      165, 170, 174, 73, 228, 94, 252, 65, 7, 213,
      168, 53, 200, 19, 206, 125, 6, 5, 224, 220,
      43, 112, 16, 144, 14, 205, 156, 48, 46, 75,
      83, 198, 137, 177, 120, 191, 133, 119, 84, 129,
      93, 217, 124, 193, 104, 126, 145, 186, 163, 33,
      255, 219, 196, 64, 18, 167, 58, 239, 2, 103,
      98, 32, 27, 101, 30, 20, 248, 60, 203, 173,
      42, 25, 240, 140, 212, 8, 22, 117, 29, 210,
      110, 127, 11, 147, 161, 10, 34, 158, 100, 74,
      152, 134, 142, 160, 218, 107, 234, 139, 201, 111,
      70, 131, 49, 189, 253, 41, 185, 182, 116, 68,
      232, 194, 209, 89, 21, 24, 225, 91, 50, 176,
      47, 202, 187, 229, 179, 230,
    )

    // Encrypted string table, unpacked once and decoded on demand
    private val encryptedStrings: Array<String?>
    /**
     * Cache of decoded text indexed by the same slot as encryptedStrings, where null means not
     * decoded yet; both arrays hold 36 entries, so every slot must be below 36.
     */
    private val decryptedStrings: Array<String?>

    /**
     * Walks the packed data entry by entry: entryLength characters are XORed with xorKey combined
     * with UNPACK_MASKS[index % 7], interned and stored, and the character right after an entry
     * gives the next entry's length. When the first block is used up, the loop switches to a
     * second block with its own first length and key.
     */
    init {
      val unpacked = arrayOfNulls<String>(36)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var entryLength = 6
      var offset = -1
      var xorKey = 34
      var inSecondBlock = false
      while (true) {
        // offset starts at -1, so the first entry begins at index 0; with length 6 it covers
        // characters 0 to 5, offset then lands on 6 (the next length character) and this increment
        // moves past it to 7.
        offset++
        val chars = packed.substring(offset, offset + entryLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (xorKey xor UNPACK_MASKS[index % 7])).toChar()
        }
        // More entries than the 36 slots would throw ArrayIndexOutOfBoundsException here.
        unpacked[count++] = String(chars).intern()
        offset += entryLength
        if (offset < packedLength) {
          entryLength = packed[offset].code
          continue
        }
        // inSecondBlock limits the loop to exactly two blocks, so the second block's end ends the
        // loop.
        if (inSecondBlock) break
        packed = ""
        packedLength = packed.length
        entryLength = 47
        offset = -1
        xorKey = 117
        inSecondBlock = true
      }
      encryptedStrings = unpacked
      decryptedStrings = arrayOfNulls(36)
    }

    private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    /**
     * Maps index and key to a slot with an XOR and a 16-bit mask, decodes that entry once and
     * caches it. The entry's first character picks an offset from DECRYPT_OFFSETS, and seed xor
     * key supplies two bytes that, minus the offset, become the keys for even and odd positions.
     */
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0xfffff46a.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = DECRYPT_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        // Wraps the key into 0..255; for example, with mixed = 0x1234 and offset 0x40, evenKey is
        // 0x34 - 0x40 = -12, which becomes 244, and oddKey is 0x12 - 0x40 = -46, which becomes
        // 210.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character its key is rotated right by three bits within a byte and XORed
            // with the decoded character, so every key depends on all earlier characters at the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Starts false, and both creation paths fail their require check until something sets it to
   * true.
   */
  val portForwardingEnabled: Property<Boolean> = Property(false)
  private val mutableForwardedPortsList: ViewableList<ForwardedPortImpl> = ViewableList()
  /**
   * Read-only view of the private list, so only this class can add or remove ports while others
   * can still observe changes.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl> = mutableForwardedPortsList

  /**
   * Turns createDirectPort's result into a port or an exception. For PortAlreadyForwarded it looks
   * up the clashing port with the frontend filter for per-client reversed configurations and the
   * backend filter otherwise, and single() throws unless exactly one port matches. Any other error
   * becomes an IllegalStateException.
   */
  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation,
  ): ForwardedPort {
    val result = createDirectPort(portNumber, configuration, presentation, labels)
    if (result is PortForwardingResult.Success) return result.port
    // Every non-Success result is treated as an Error, and the cast throws ClassCastException if
    // that does not hold.
    result as PortForwardingResult.Error
    if (result is PortForwardingResult.PortAlreadyForwarded) {
      val forwardedPorts = if (configuration.isPerClientReversedForwardedPort) {
        ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
      }
      else {
        ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
      }
      throw PortAlreadyForwardedException(result.message, forwardedPorts.single())
    }
    error(result.message)
  }

  protected fun createDirectPort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet(),
  ): PortForwardingResult {
    val stringKey = 125145653488360L
    // Both checks run before any state change, which keeps list mutation on the event dispatch
    // thread and only while forwarding is enabled.
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()
    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    // The validator gets a copy of the list, and a non-null result is returned as is without
    // touching the list.
    val inappropriate = ForwardedPortValidator.validatePort(
      forwardedPorts.toList(),
      port,
    )
    if (inappropriate != null) return inappropriate
    logger.info("${decryptString(1103609400 - 24499, -1103609400 + 19145, stringKey.toInt())}$portNumber${decryptString(1103609400 - 24494, 1103609400 - 27933, stringKey.toInt())}${port.configuration.javaClass.simpleName}${decryptString(1103609400 - 24493, 1103609400 - 30513, stringKey.toInt())}${getMoniker(configuration)}${decryptString(1103609400 - 24496, 1103609400 - 44495, stringKey.toInt())}$labels")
    // Adding to the ViewableList notifies its subscribers, and the two log calls bracket this
    // step.
    mutableForwardedPortsList.add(port)
    logger.info("${decryptString(1103609400 - 24495, -1103609400 + 24456, stringKey.toInt())}$portNumber")
    return PortForwardingResult.Success(port)
  }

  /**
   * Same checks as createDirectPort, then suspends until the client answers, and a refusal returns
   * DeclinedByUsers without adding the port.
   */
  protected suspend fun createReversePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet(),
  ): PortForwardingResult {
    val stringKey = 69186102544183L
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()
    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    val inappropriate = ForwardedPortValidator.validatePort(
      forwardedPorts.toList(),
      port,
    )
    if (inappropriate != null) return inappropriate
    // Confirmation is asked only after validation passes, so the client is never prompted for a
    // port that would be rejected.
    if (!isForwardingConfirmed(portNumber)) return PortForwardingResult.DeclinedByUsers(portNumber)
    mutableForwardedPortsList.add(port)
    logger.info("${decryptString(1525654800 - 29120, 1525654800 - 39805, stringKey.toInt())}$portNumber")
    return PortForwardingResult.Success(port)
  }

  override fun isPortForwardingEnabled(): Boolean = portForwardingEnabled.value

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val stringKey = 9252936773100L
    logger.info("${decryptString(-1577165310 - 50283, -1577165310 - 53946, stringKey.toInt())}${port.targetPortNumber}")
    // An unknown port returns false with no change, and the cast below always succeeds because the
    // list holds only ForwardedPortImpl.
    if (port !in mutableForwardedPortsList) {
      if (logger.isDebugEnabled) {
        logger.debug("${decryptString(-1577165310 - 50286, -1577165310 - 36416, stringKey.toInt())}${port.targetPortNumber}${decryptString(-1577165310 - 50285, -1577165310 - 29471, stringKey.toInt())}", null)
      }
      return false
    }

    (port as ForwardedPortImpl).isValid = false
    return mutableForwardedPortsList.remove(port)
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> {
    // Returns a copy, so later changes to the list do not show up in it.
    return mutableForwardedPortsList.toList()
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    // Empty when no port carries the label.
    return mutableForwardedPortsList.filter { it.labels.contains(label) }
  }

  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Only DIRECT-direction ports whose target number equals hostPortNumber are returned.
    return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
      forwardedPorts,
      PortDirectionType.DIRECT,
      hostPortNumber,
    )
  }

  private fun assertPortForwardingEnabled() {
    val stringKey = 138793429618994L
    // Throws IllegalArgumentException when forwarding is disabled.
    require(isPortForwardingEnabled()) { decryptString(-1561436910 - 14277, 1561436910 + 5632, stringKey.toInt()) }
  }

  private fun getMoniker(configuration: PortConfiguration): String {
    val stringKey = 117693221965243L
    // URL exposures yield their URL and TCP forwarding yields its type, while any other
    // configuration throws IllegalStateException.
    return when (configuration) {
      is PortConfiguration.UrlExposure -> configuration.exposedUrl

      is PortConfiguration.TcpForwarding -> configuration.type.toString()

      else -> error("${decryptString(1766823600 + 25367, 1766823600 + 6366, stringKey.toInt())}${configuration.javaClass}")
    }
  }

  /**
   * Checks the target number against validPortsRange, then applies per-configuration rules: global
   * ports are checked only outside per-client mode, and per-client TCP configurations also check
   * their preferred number. Exposed ports pass without further checks, and any other combination
   * throws.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val stringKey = 109901692144391L
    check(port.targetPortNumber in PortForwardingConfiguration.validPortsRange) { "${decryptString(-2068939950 - 31704, -2068939950 - 49141, stringKey.toInt())}${port.targetPortNumber}${decryptString(-2068939950 - 31709, 2068939950 + 45103, stringKey.toInt())}" }

    val configuration = port.configuration
    when {
      configuration.isGlobalForwardedPort && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
      }

      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }

      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }

      configuration.isExposedPort -> {}

      else -> error("${decryptString(-2068939950 - 31710, -2068939950 - 36900, stringKey.toInt())}${configuration::class.java.name}")
    }
  }

  private fun assertPortNumber(portNumber: Int) {
    val stringKey = 28931581384440L
    check(portNumber in PortForwardingConfiguration.validPortsRange) { "${decryptString(-681695070 + 14822, -681695070 + 16500, stringKey.toInt())}$portNumber" }
  }

  private fun assertPortNumberInRange(portNumber: Int) {
    val stringKey = 87257460207739L
    // The message includes the valid range as well as the rejected number.
    check(portNumber in PortForwardingConfiguration.validPortsRange) { "${decryptString(-904645140 + 19998, 904645140 - 41357, stringKey.toInt())}${PortForwardingConfiguration.validPortsRange}${decryptString(-904645140 + 20001, -904645140 + 41740, stringKey.toInt())}$portNumber" }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    val stringKey = 44698388411447L
    val result = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
    // The lambda throws PortAlreadyForwardedException itself, carrying the first clashing port, so
    // callers see that instead of IllegalStateException.
    check(result.isEmpty()) {
      throw PortAlreadyForwardedException("${decryptString(-663738480 - 26448, -663738480 - 22637, stringKey.toInt())}$portNumber${decryptString(-663738480 - 26445, -663738480 - 32429, stringKey.toInt())}", result.first())
    }
  }

  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val stringKey = 60290287858670L
    val session = application.controllerSessionOrNull
    // Without a controller session this throws IllegalStateException before the client is asked.
    checkNotNull(session) { "${decryptString(-1831965390 + 39529, -1831965390 + 50788, stringKey.toInt())}$portNumber" }
    // Suspends on the protocol call until the client replies with true or false, and the answer is
    // logged before it is returned.
    val result = session.protocol.portForwardingModel.askReverseForwardingConfirmation.startSuspending(portNumber)
    logger.info("${decryptString(-1831965390 + 39538, 1831965390 - 48076, stringKey.toInt())}$portNumber${decryptString(-1831965390 + 39539, 1831834320 + 61228, stringKey.toInt())}$result")
    return result
  }
}
