/*
 * Turns connection state changes for a guest session into dialogs and exit-code reports.
 * handleConnectionState passes terminated states to showExitDialog, and first rewrites declined
 * states into terminated ones through toTerminatedState. showExitDialog moves onto the EDT, and
 * showConnectionDialog then picks a dialog, a bare callback or nothing for each connection code,
 * with reportExitCode as the close callback. Bundle keys and error texts come from decrypt, which
 * unmasks strings that the companion's init prepares and caches the result per slot.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConnectionStateHandler(scope: CoroutineScope) : com.jetbrains.thinclient.connection.handling.ConnectionStateHandlerBase(scope) {
  /**
   * Built once at construction from the current client session's id, placed after a prefix from
   * decrypt; it also starts the error text for unexpected connection codes.
   */
  override val clientSessionId = decrypt(-70314900, 70300834, 70314510) +
                                 ClientSessionsUtil.getCurrentSession(application).clientId.value + ""

  /**
   * Only Terminated and Declined states lead to any action; every other state kind is ignored.
   */
  override suspend fun handleConnectionState(state: ConnectionStateKind) {
    when (state) {
      is ConnectionStateKind.Terminated -> showExitDialog(state.exitCode, state.message)
      is ConnectionStateKind.Declined -> onConnectionStateChanged(toTerminatedState(state))
      else -> Unit
    }
  }

  override suspend fun showExitDialog(exitCode: Int, message: String?) {
    // ModalityState.any() lets the dialog appear even while another modal dialog is open, and
    // Dispatchers.EDT satisfies the thread assertion in showConnectionDialog.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      showConnectionDialog(toConnectionCode(exitCode), message = message, onClose = { reportExitCode(exitCode) })
    }
  }

  /**
   * For the codes that reach a GuestNotifications dialog, onClose is handed to that dialog.
   * CONNECTION_DECLINED and DISCONNECT_BY_USER never run onClose, and GUEST_LIMIT_REACHED_FREE
   * shows its error dialog without it, so no exit code is reported for these three.
   */
  private fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    ThreadingAssertions.assertEventDispatchThread()

    when (connectionCode) {
      ConnectionCode.CONNECTION_DECLINED -> Unit
      ConnectionCode.DISCONNECT_BY_USER -> Unit
      // These two codes show no dialog and report the exit code at once.
      ConnectionCode.HOST_EXIT, ConnectionCode.OTHER_CONTROLLER_LAUNCHED ->
        onClose?.invoke()
      ConnectionCode.GUEST_LIMIT_REACHED ->
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      ConnectionCode.GUEST_LIMIT_REACHED_FREE ->
        Messages.showErrorDialog(PlatformFrontendSplitBundle.message(decrypt(-1435739924, 1435758853, 1435739788)),
                                 PlatformFrontendSplitBundle.message(decrypt(-1435739925, -1435762365, 1435739788)))
      ConnectionCode.GUEST_LIMIT_REACHED_NO_RETRIES ->
        GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      // requireNotNull throws IllegalArgumentException if this code arrives without a message.
      ConnectionCode.COULD_NOT_CONNECT_SESSION_NOT_FOUND ->
        GuestNotifications.showSessionNotFoundDialog(message = requireNotNull(message), onClose = onClose)
      ConnectionCode.DECLINED_BY_CONTROLLER ->
        GuestNotifications.showCwmConnectionDeclinedDialog(message = message, onClose = onClose)
      ConnectionCode.GUEST_LIMIT_REACHED_FREE_EXIT ->
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      ConnectionCode.KICKED_BY_ADMIN ->
        GuestNotifications.showKickedByHostDialog(onClose = onClose)
      ConnectionCode.SESSION_ENDED_BY_HOST ->
        GuestNotifications.showSessionEndedByHostDialog(message = message, onClose = onClose)
      ConnectionCode.ERROR_HOST_EXIT ->
        GuestNotifications.showCwmHostExitingDialog(message = message, onClose = onClose)
      // When no message is given, a bundle text is used instead.
      ConnectionCode.COULD_NOT_CONNECT,
      ConnectionCode.UNKNOWN ->
        GuestNotifications.showCwmErrorDialog(message ?: CodeWithMeCommonBundle.message(decrypt(-1435739927, 1435741254, 1435739788)), onClose = onClose)
      else -> error(clientSessionId + decrypt(-1435739928, -1435749740, 1435739788) + connectionCode)
    }
  }

  /**
   * Only four decline reasons have a mapping; any other reason throws IllegalStateException with
   * that reason in the text. Each message is built from the same reason that selected the code.
   */
  private fun toTerminatedState(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val (code, message) = when (declined.reason) {
      ConnectionDeclineReason.UserDeclined ->
        ConnectionCode.CONNECTION_DECLINED to DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).message()
      ConnectionDeclineReason.GuestLimitReached ->
        ConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).message()
      ConnectionDeclineReason.HostExit ->
        ConnectionCode.HOST_EXIT to DeclineReasonMessage(ConnectionDeclineReason.HostExit).message()
      ConnectionDeclineReason.OtherControllerLaunched ->
        ConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).message()
      else -> error(decrypt(1369082861, 1369106378, -1369082490) + declined.reason)
    }
    // The numeric value of the chosen ConnectionCode becomes the exit code, so showExitDialog
    // later maps it back through toConnectionCode.
    return ConnectionStateKind.Terminated(code.code, message)
  }

  private companion object {
    // Offsets picked by the first character of an encoded string
    private val SEED_OFFSETS = intArrayOf(
      12, 89, 141, 112, 137, 6, 194, 129, 9, 72,
      2, 179, 171, 239, 53, 241, 16, 181, 249, 10,
      205, 44, 210, 111, 67, 45, 140, 164, 20, 33,
      94, 191, 180, 7, 57, 246, 126, 156, 29, 245,
      193, 118, 154, 215, 190, 250, 69, 174, 219, 84,
      133, 32, 147, 28, 125, 101, 155, 26, 56, 37,
      63, 170, 184, 139, 102, 175, 60, 66, 178, 117,
      97, 130, 39, 87, 165, 15, 253, 233, 172, 169,
      160, 86, 46, 13, 187, 143, 242, 189, 76, 203,
      168, 79, 123, 99, 216, 41, 85, 103, 138, 23,
      34, 14, 100, 146, 183, 124, 207, 110, 202, 68,
      0, 3, 50, 149, 116, 142, 25, 107, 252, 36,
      48, 159, 188, 83, 35, 161, 227, 24, 8, 235,
      157, 22, 248, 18, 236, 104, 80, 158, 204, 209,
      136, 81, 226, 127, 31, 77, 200, 38, 113, 214,
      192, 230, 88, 206, 177, 167, 148, 121, 131, 225,
      201, 54, 254, 62, 43, 229, 238, 228, 150, 71,
      231, 185, 73, 247, 198, 135, 114, 182, 21, 78,
      173, 74, 134, 217, 1, 52, 151, 42, 109, 195,
      92, 208, 61, 96, 65, 40, 176, 132, 243, 91,
      108, 162, 119, 122, 59, 232, 27, 251, 4, 106,
      152, 255, 224, 49, 163, 186, 199, 5, 82, 153,
      98, 128, 211, 30, 55, 221, 218, 75, 105, 220,
      212, 90, 237, 64, 19, 93, 120, 115, 47, 58,
      223, 95, 240, 166, 197, 145, 244, 234, 222, 11,
      51, 70, 17, 213, 144, 196
    )

    // Per-position masks of the first decoding stage
    private val CHUNK_MASKS = intArrayOf(69, 52, 89, 102, 57, 127, 44)

    /**
     * Holds the strings unmasked by init; decrypt applies its second stage to them by slot.
     */
    private val encodedStrings: Array<String?>
    /**
     * Lazily filled cache parallel to encodedStrings, so later calls for the same slot return the
     * stored string without decoding again.
     */
    private val decodedStrings: Array<String?>

    init {
      // Splits the embedded data into length-prefixed chunks and unmasks each of them
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      // Two segments are read in turn: the first starts with a chunk length of 2 and key 127, the
      // second with length 30 and key 32. After each chunk, the character that follows gives the
      // next chunk's length.
      var chunkLength = 2
      var key = 127
      var offset = -1
      var lastSegment = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          // Each character is XORed with the segment key combined with a mask that repeats every
          // seven positions, so position 8 reuses the mask of position 1.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < data.length) {
          chunkLength = data[offset].code
          continue
        }
        // The loop ends after the second segment runs out; after the first it resets its state for
        // the second.
        if (lastSegment) break
        data = ""
        chunkLength = 30
        key = 32
        offset = -1
        lastSegment = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(9)
    }

    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // The slot comes from index and key XORed with a fixed constant and cut to 16 bits, so the
      // same three arguments always pick the same slot.
      val slot = (index xor key xor 0xfffffe63.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // SEED_OFFSETS has 256 entries, so masking the first character to its low byte always
        // gives a valid index.
        val offsetValue = SEED_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even positions use the low byte of seed XOR key and odd positions use the next byte,
        // each reduced by the offset; a negative result wraps into 0..255, for example 10 - 200 =
        // -190 becomes 66.
        var evenKey = (mixed and 0xff) - offsetValue
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offsetValue
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and XORed with the decoded character, so
            // each character depends on the ones before it at the same parity; for example key 1
            // rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

}
