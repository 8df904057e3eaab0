/*
 * Checks whether a port about to be forwarded conflicts with the existing ones and returns a
 * PortForwardingResult describing the problem, or null when the port is acceptable. validatePort
 * picks a check by configuration kind. Direct and global ports get a range check, a duplicate
 * check on the backend side and a backend cycle check. Reversed ports get the same three checks on
 * the frontend side, and exposed ports get only the range check. Error and log texts are stored
 * encoded: unpackMessages fills the slots once at object initialization, and message decodes a
 * slot on first use and caches it in decodedMessages.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

/**
 * Singleton, so the decoded-message cache is shared by every caller for the life of the class.
 */
object ForwardedPortValidator {

  // Per-slot start values for decoding a message, selected by the first character of the encoded message.
  private val messageKeys = intArrayOf(
    150, 42, 248, 254, 54, 202, 0, 98, 26, 135,
    10, 7, 111, 6, 249, 211, 88, 5, 16, 99,
    160, 191, 157, 235, 178, 108, 115, 142, 236, 243,
    189, 70, 213, 210, 1, 145, 19, 129, 105, 201,
    153, 156, 253, 216, 241, 68, 113, 185, 27, 251,
    133, 47, 18, 102, 219, 74, 222, 31, 206, 128,
    11, 65, 173, 238, 138, 121, 110, 59, 177, 87,
    203, 112, 134, 114, 14, 45, 167, 190, 43, 175,
    244, 96, 75, 151, 34, 13, 49, 51, 165, 21,
    35, 212, 64, 71, 218, 77, 103, 2, 17, 30,
    205, 144, 33, 55, 126, 188, 48, 172, 93, 155,
    237, 232, 53, 233, 83, 234, 140, 125, 231, 225,
    168, 123, 81, 137, 15, 245, 252, 92, 32, 174,
    223, 184, 180, 240, 130, 36, 124, 229, 86, 4,
    221, 176, 193, 78, 38, 84, 97, 204, 69, 63,
    80, 163, 12, 166, 94, 100, 89, 76, 131, 146,
    183, 246, 46, 25, 196, 122, 109, 104, 227, 62,
    8, 228, 164, 198, 67, 132, 118, 197, 242, 199,
    58, 79, 39, 57, 179, 37, 161, 101, 24, 136,
    20, 215, 169, 90, 95, 200, 195, 56, 116, 209,
    214, 207, 247, 120, 9, 60, 107, 73, 91, 23,
    44, 159, 250, 50, 28, 82, 119, 255, 106, 52,
    154, 187, 127, 22, 147, 226, 117, 61, 148, 141,
    143, 29, 41, 217, 139, 181, 186, 192, 220, 40,
    224, 171, 239, 3, 158, 66, 149, 72, 194, 85,
    162, 230, 182, 170, 208, 152
  )

  /**
   * Built once when the object is initialized. message() indexes into it, so its eight slots must
   * line up with the indices message() derives.
   */
  private val encodedMessages: Array<String?> = unpackMessages()

  /**
   * Cache parallel to encodedMessages; a slot stays null until message() first decodes it.
   */
  private val decodedMessages = arrayOfNulls<String>(8)

  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

  /**
   * Function for validating [forwardedPort]. All ports is life on server and client must be unique.
   * If port is not valid function will return the [PortForwardingResult], null otherwise.
   */
  fun validatePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    // Converting the Long to Int keeps only its low 32 bits; this value is passed as the key to
    // message() together with the id and seed arguments.
    val messageKey = 77279295292777L.toInt()
    val configuration = forwardedPort.configuration
    // Branches are tried in order, so a configuration matching several predicates takes the first.
    // An unrecognised kind throws IllegalStateException with the class name appended to the
    // decoded text.
    val result = when {
      configuration.isGlobalForwardedPort -> validateDirectPort(ports, forwardedPort)
      configuration.isPerClientDirectForwardedPort -> validateDirectPort(ports, forwardedPort)
      configuration.isPerClientReversedForwardedPort -> validateReversePort(ports, forwardedPort)
      configuration.isExposedPort -> validateExposedPort(forwardedPort)
      else -> error(message(-51248370 - 15062, -51248370 - 19650, messageKey) + configuration::class.simpleName)
    }

    // The guard means the debug text is decoded and concatenated only when debug logging is on. A
    // valid port logs "null" as its result.
    if (logger.isDebugEnabled) {
      logger.debug(message(-51248370 - 15061, 51248370 + 5830, messageKey) + result, null)
    }

    return result
  }

  /**
   * @return [PortForwardingResult.PortOutOfValidRange] if [portNumber] is not in the configured valid ports range, null otherwise
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    val validPortsRange = PortForwardingConfiguration.validPortsRange
    // Uses the range's contains check, so both ends count as valid for a closed range.
    if (portNumber !in validPortsRange) {
      return PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    }
    return null
  }

  /**
   * Ensures that port with [ForwardedPort.targetPortNumber] not already exists in [ports]
   * and performs cyclic forwarding validation.
   */
  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    val messageKey = 43303553652881L.toInt()
    // require throws IllegalArgumentException, and the lambda builds the decoded message only when
    // the check fails.
    require(forwardedPort.configuration.isGlobalForwardedPort
            || forwardedPort.configuration.isPerClientDirectForwardedPort) {
      message(1693424400 - 50506, 1693424400 - 57686, messageKey) + forwardedPort.configuration.javaClass.simpleName
    }

    val targetPortNumber = forwardedPort.targetPortNumber
    // The range error takes precedence, so an out-of-range port is never reported as a duplicate
    // or a cycle.
    validatePortInRange(targetPortNumber)?.let { return it }

    // Any existing backend-side match on the target number makes the new port a duplicate.
    val forwardedPorts = ForwardedPortsFilter.filterBackendForwardedPorts(ports, targetPortNumber)
    if (forwardedPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(targetPortNumber)
    }

    // Reached only when there is no duplicate, so the cycle error is the last possible failure.
    if (isBackendCyclicForwarding(ports, targetPortNumber)) {
      return PortForwardingResult.CyclicForwardingError(targetPortNumber)
    }

    return null
  }

  /**
   * Ensures that port with [ForwardedPort.targetPortNumber] not already exists in [ports].
   * Performs cyclic forwarding validation.
   */
  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    val messageKey = 106340448584136L.toInt()
    require(forwardedPort.configuration.isPerClientReversedForwardedPort) {
      message(1353297750 + 7496, 1353297750 + 6568, messageKey) + forwardedPort.configuration.javaClass.simpleName
    }

    val targetPortNumber = forwardedPort.targetPortNumber
    validatePortInRange(targetPortNumber)?.let { return it }

    // Reversed ports live on the frontend, so duplicates are looked up there rather than on the
    // backend.
    val forwardedPorts = ForwardedPortsFilter.filterFrontendForwardedPorts(ports, targetPortNumber)
    if (forwardedPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(targetPortNumber)
    }

    if (isFrontendCyclicForwarding(ports, targetPortNumber)) {
      return PortForwardingResult.CyclicForwardingError(targetPortNumber)
    }

    return null
  }

  /**
   * Exposed ports are only range-checked; they are never compared with the other ports in the
   * list.
   */
  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    val messageKey = 13074311259779L.toInt()
    require(forwardedPort.configuration.isExposedPort) {
      message(430827090 - 14972, -430827090 - 3334, messageKey) + forwardedPort.configuration::class.simpleName
    }

    val targetPortNumber = forwardedPort.targetPortNumber
    return validatePortInRange(targetPortNumber)
  }

  /**
   * Check for cyclical forwarding by [portNumber].
   */
  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    return isBackendCyclicForwarding(ports, portNumber) || isFrontendCyclicForwarding(ports, portNumber)
  }

  /**
   * Check for cyclical forwarding from backend to frontend by [portNumber].
   *
   * @return true if cyclical forwarding, false otherwise.
   */
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // Collects direct forwards whose target is portNumber and reversed forwards whose counterpart
    // is portNumber. For example, a direct forward with target 8080 and counterpart 9090, plus a
    // reversed forward with target 9090 and counterpart 8080, would loop traffic back and forth.
    val directForwardsByTargetNumber = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
      ports,
      PortDirectionType.DIRECT,
      portNumber
    )

    // With no matching direct forward, no pair can exist, so the second filter is skipped.
    if (directForwardsByTargetNumber.isEmpty()) return false

    val reverseForwardsByCounterpartNumber = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(
      ports,
      PortDirectionType.REVERSED,
      portNumber
    )

    if (reverseForwardsByCounterpartNumber.isEmpty()) return false

    // Compares every pair; the cost is the product of both list sizes, and it stops at the first
    // looping pair.
    for (directForward in directForwardsByTargetNumber) {
      for (reverseForward in reverseForwardsByCounterpartNumber) {
        if (isPortsCauseCyclicForwarding(directForward, reverseForward)) return true
      }
    }

    return false
  }

  /**
   * Check for cyclical forwarding from frontend to backend by [portNumber].
   *
   * @return true if cyclical forwarding, false otherwise.
   */
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // Mirror of the backend check with the roles swapped: direct forwards are matched by
    // counterpart and reversed forwards by target.
    val directForwardsByCounterpartNumber = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(
      ports,
      PortDirectionType.DIRECT,
      portNumber
    )

    if (directForwardsByCounterpartNumber.isEmpty()) return false

    val reverseForwardsByTargetNumber = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
      ports,
      PortDirectionType.REVERSED,
      portNumber
    )

    if (reverseForwardsByTargetNumber.isEmpty()) return false

    for (directForward in directForwardsByCounterpartNumber) {
      for (reverseForward in reverseForwardsByTargetNumber) {
        if (isPortsCauseCyclicForwarding(directForward, reverseForward)) return true
      }
    }

    return false
  }

  /**
   * A pair loops only when each port's target equals the other port's counterpart; both equalities
   * must hold.
   */
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    if (directPort.targetPortNumber != reversePort.counterpartPortNumber) return false
    if (directPort.counterpartPortNumber != reversePort.targetPortNumber) return false
    return true
  }

  /**
   * Splits the two packed message blocks into their encoded messages.
   * Each segment after the first is preceded by a character holding its length.
   */
  private fun unpackMessages(): Array<String?> {
    // Cycled by character index modulo 7, so the eighth character reuses the first mask.
    val segmentMasks = intArrayOf(56, 65, 106, 111, 7, 107, 12)
    val messages = arrayOfNulls<String>(8)
    var count = 0
    var data = ""
    // The first segment's length and key are fixed here. Every later length is read from the
    // character just before its segment.
    var segmentLength = 5
    var key = 89
    var lastBlock = false
    var offset = -1
    while (true) {
      offset++
      val chars = data.substring(offset, offset + segmentLength).toCharArray()
      for (index in chars.indices) {
        // Each character is XORed with the block key combined with the mask for its position.
        chars[index] = (chars[index].code xor (key xor segmentMasks[index % 7])).toChar()
      }
      messages[count++] = String(chars).intern()
      offset += segmentLength
      // When data remains, the character at offset holds the next segment's length; the offset++
      // at the top of the loop then steps past it.
      if (offset < data.length) {
        segmentLength = data[offset].code
        continue
      }
      // The second block is the final one, so running out of its data ends unpacking.
      if (lastBlock) return messages
      data = ""
      // Switches to the second block, which has its own first-segment length (67) and key (104).
      segmentLength = 'C'.code
      key = 104
      lastBlock = true
      offset = -1
    }
  }

  /**
   * Decodes the message in the slot selected by [id] and [key], caching the result.
   */
  private fun message(id: Int, seed: Int, key: Int): String {
    // The slot index comes from XORing id, key and 0xd53 and keeping the low 16 bits. It must fall
    // within 0..7, or the array access throws.
    val index = (id xor key xor 0xd53) and 0xffff
    decodedMessages[index]?.let { return it }

    // The !! throws NullPointerException if the chosen slot was never filled.
    val chars = encodedMessages[index]!!.toCharArray()
    // The low byte of the first encoded character selects a shift from messageKeys, which both
    // parity keys subtract.
    val shift = messageKeys[chars[0].code and 0xff]
    val mixed = seed xor key
    // Example: if the low byte of seed xor key is 10 and the shift is 20, the result is -10, which
    // wraps to 246.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    // oddKey is taken from the second byte of seed xor key and is wrapped into 0..255 the same way
    // as evenKey.
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions each have their own running key. After each character, that key is
    // rotated right by 3 within a byte and XORed with the character just decoded, so each output
    // character affects the next one of the same parity.
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      } else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // The decoded string is interned and stored, so later calls with the same slot return it
    // without decoding again.
    val decoded = String(chars).intern()
    decodedMessages[index] = decoded
    return decoded
  }
}
