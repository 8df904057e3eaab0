/*
 * Keeps a connection's current state and applies requested state changes one at a time. Callers
 * hand new states to publishState, which only queues them; a coroutine started in init reads the
 * queue, checks each move against a fixed transition table, and on acceptance stores the state and
 * calls the subclass's handleState. The stored state lives in a one-value replay cache that starts
 * at NotConnected, so stateFlow and awaitState always have a value to return. Log and error texts
 * are built at run time by a companion that unmasks a packed string table once and decodes single
 * entries on demand, caching each result.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * An abstract class responsible for handling connection state. It provides methods to publish new states,
 * await states, and close the connection.
 *
 * Derived classes must correctly implement the [close] and [handleState] functions
 */
abstract class ConnectionStateTracker(private val scope: CoroutineScope) {
  /**
   * Holds the accepted state: with replay 1 the replay cache always holds only the latest value,
   * which the collector below reads as the current state, and the extra buffer of 10 lets emit
   * return without suspending while slow subscribers lag.
   */
  private val _stateFlow = MutableSharedFlow<ConnectionStateKind>(
    replay = REPLAY_COUNT,
    extraBufferCapacity = BUFFER_CAPACITY
  ).apply {
    // Seeds the replay cache with NotConnected; with no subscribers yet, tryEmit succeeds and just
    // sets the cached value, so replayCache.first() never fails later.
    tryEmit(initialState)
  }
  /**
   * Queue of requested, not yet validated states; it is separate from _stateFlow so that rejected
   * requests never become visible to subscribers.
   */
  private val updates = MutableSharedFlow<ConnectionStateKind>(
    replay = REPLAY_COUNT,
    extraBufferCapacity = BUFFER_CAPACITY
  )

  abstract val logTag: String

  protected fun getScope(): CoroutineScope = scope

  protected val mutableStateFlow: MutableSharedFlow<ConnectionStateKind>
    get() = _stateFlow

  abstract suspend fun close(exitCode: Int, message: String?)

  abstract suspend fun handleState(state: ConnectionStateKind)

  val stateFlow: SharedFlow<ConnectionStateKind> get() = _stateFlow.asSharedFlow()

  /**
   * Returns once the request is queued, not once it is applied, so awaitState called right after
   * may still see the previous state.
   */
  suspend fun publishState(state: ConnectionStateKind) {
    val stringKey = 94132705465025L
    // Log message using current instance state
    if (logger.isDebugEnabled) {
      // stringKey.toInt() keeps only the low 32 bits of the Long, and the same truncation is used
      // by every decryptString call in this class.
      logger.debug("$logTag${decryptString(92797560 - 60217, 92797560 - 63691, stringKey.toInt())}$state")
    }
    updates.emit(state)
  }

  init {
    // Handles processing of connection state changes
    scope.launch {
      // Requests are processed strictly in the order they were emitted, and each handleState call
      // finishes before the next request is checked.
      updates.collect { newState ->
        logger.debug("$logTag Updating state from ${mutableStateFlow.replayCache.first()}; newState=$newState; lastState=${mutableStateFlow.replayCache.firstOrNull()}")
        val currentState = mutableStateFlow.replayCache.first()
        // A false result, for example Connected to Connected, drops the request silently; an
        // exception thrown here ends this collect loop and fails the launched coroutine, so later
        // requests are no longer processed.
        if (checkTransition(currentState, newState)) {
          // Update the internal state and handle the state change
          mutableStateFlow.emit(newState)
          // Runs after the emit, so subscribers to stateFlow may see the new state before
          // handleState has completed.
          handleState(newState)
        }
      }
    }
    // Logs event changes
    scope.launch {
      stateFlow.collect { event ->
        if (logger.isDebugEnabled) logger.debug("$logTag Event: ${event::class.simpleName}")
      }
    }
  }

  /**
   * Because the replay cache always holds one value, this returns the current state at once rather
   * than waiting for the next change.
   */
  suspend fun awaitState(): ConnectionStateKind {
    return _stateFlow.first()
  }

  /**
   * Returns true to apply the move and false to ignore it; a move flagged by logInvalidTransition
   * is still applied, so Connected to Connecting logs an error and then takes effect.
   */
  private fun checkTransition(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    val stringKey = 55553607889089L
    if (logger.isDebugEnabled) {
      logger.debug("$logTag${decryptString(1794086160 + 22572, 1794086160 + 19148, stringKey.toInt())}$currentValue${decryptString(1794086160 + 22573, -1794086160 - 15296, stringKey.toInt())}$newValue")
    }
    // Moving to NotConnected is always an error, and any move out of Terminated except to itself
    // throws, which makes Terminated final.
    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> invalidNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> logInvalidTransition(currentValue, newValue)
      }
      is ConnectionStateKind.Connecting -> when (newValue) {
        is ConnectionStateKind.NotConnected -> invalidNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> false
        is ConnectionStateKind.Connected -> true
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Connected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> invalidNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connected -> false
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Faulted -> when (newValue) {
        is ConnectionStateKind.NotConnected -> invalidNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> false
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Closed -> when (newValue) {
        is ConnectionStateKind.NotConnected -> invalidNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> false
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Declined -> when (newValue) {
        is ConnectionStateKind.NotConnected -> invalidNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> false
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Terminated -> when (newValue) {
        is ConnectionStateKind.Terminated -> false
        is ConnectionStateKind.NotConnected -> invalidTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> invalidTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Connected -> invalidTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> invalidTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> invalidTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> invalidTerminatedTransition(currentValue, newValue)
      }
    }
  }

  /**
   * Throws IllegalStateException through error, with both states in the message.
   */
  private fun invalidTerminatedTransition(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing {
    val stringKey = 62551475993557L
    error("${decryptString(427681410 + 16299, 427681410 + 37368, stringKey.toInt())}$currentState${decryptString(427681410 + 16301, 427681410 + 8475, stringKey.toInt())}$newState")
  }

  /**
   * Logs at error level but returns true, so the caller still accepts the transition.
   */
  private fun logInvalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    val stringKey = 129102224288416L
    logger.error("${decryptString(197653560 + 33569, -197653560 - 32596, stringKey.toInt())}$currentState${decryptString(197653560 + 33570, 197653560 + 25264, stringKey.toInt())}$newState")
    return true
  }

  /**
   * Declared as Nothing, like invalidTerminatedTransition, so it can stand as a Boolean branch of
   * the when expression while always throwing.
   */
  private fun invalidNotConnectedTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
    val stringKey = 2532451914064L
    error("${decryptString(1578738150 + 27333, -1578738150 - 41025, stringKey.toInt())}$currentState${decryptString(1578738150 + 27332, 1578738150 + 35634, stringKey.toInt())}$newState")
  }

  companion object {
    /**
     * One replayed value is what lets replayCache.first() act as the current state.
     */
    private const val REPLAY_COUNT = 1
    private const val BUFFER_CAPACITY = 10

    // Per-position masks applied to the packed string table
    private val CHUNK_MASKS = intArrayOf(125, 19, 45, 114, 23, 107, 63)

    // Maps the first character of an encrypted string to the shift of its key stream
    private val KEY_SHIFTS = intArrayOf(
      21, 29, 236, 238, 221, 98, 210, 191, 5, 189,
      90, 83, 63, 145, 61, 203, 54, 214, 65, 141,
      25, 133, 2, 240, 186, 231, 154, 200, 117, 26,
      161, 64, 44, 165, 254, 14, 72, 255, 95, 241,
      55, 171, 52, 73, 196, 100, 237, 94, 175, 20,
      229, 239, 78, 129, 53, 181, 183, 82, 71, 102,
      118, 130, 91, 10, 42, 96, 206, 1, 137, 151,
      89, 245, 215, 217, 251, 138, 168, 204, 19, 143,
      17, 126, 167, 132, 218, 220, 213, 252, 109, 67,
      120, 80, 39, 149, 136, 249, 23, 169, 104, 194,
      116, 111, 110, 37, 201, 121, 140, 33, 174, 164,
      242, 75, 28, 157, 233, 113, 47, 6, 235, 101,
      185, 92, 15, 184, 114, 46, 49, 81, 223, 182,
      70, 208, 155, 38, 163, 152, 18, 195, 156, 77,
      178, 69, 85, 56, 86, 34, 84, 99, 158, 122,
      190, 187, 243, 244, 216, 197, 57, 58, 7, 205,
      150, 125, 148, 108, 248, 16, 234, 103, 212, 87,
      43, 230, 193, 209, 134, 153, 227, 97, 139, 88,
      51, 30, 123, 147, 226, 66, 188, 36, 170, 62,
      166, 202, 207, 115, 12, 32, 247, 250, 224, 211,
      119, 112, 13, 135, 144, 177, 41, 107, 76, 50,
      45, 159, 146, 40, 253, 198, 124, 24, 222, 11,
      9, 142, 127, 160, 0, 79, 172, 173, 106, 27,
      8, 176, 162, 179, 128, 246, 60, 4, 199, 74,
      22, 48, 232, 93, 219, 59, 225, 105, 31, 228,
      131, 35, 192, 180, 68, 3
    )

    /**
     * Unmasked table entries, filled once by the companion init and indexed by decryptString.
     */
    private val encryptedStrings: Array<String>
    /**
     * Lazily filled cache of decoded strings, parallel to encryptedStrings, so each entry is
     * decoded at most once.
     */
    private val decryptedStrings: Array<String?>

    init {
      // Both unpacking calls together must fill all nine slots, because the cast below assumes no
      // entry is left null.
      val strings = arrayOfNulls<String>(9)
      val count = unpackStrings("", 14, 64, strings, 0)
      // Continues at the index returned by the first call, so the second table's entries follow
      // the first's without a gap.
      unpackStrings("", 34, 31, strings, count)
      @Suppress("UNCHECKED_CAST")
      encryptedStrings = strings as Array<String>
      decryptedStrings = arrayOfNulls(9)
    }

    /**
     * Declared in the companion, so it is ready before any instance initializer reads it.
     */
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected
    private val logger: Logger = Logger.getInstance(ConnectionStateTracker.Companion::class.java)

    /**
     * Splits [packed] into chunks, the first [firstLength] long and each further one prefixed by its length,
     * unmasks them with [mask] and stores them into [target] from [start] on. Returns the next free index.
     */
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var chunkLength = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + chunkLength).toCharArray()
        for (position in chars.indices) {
          // Each character is XORed with the call's mask combined with a mask chosen by position
          // modulo 7; positions 0 and 7 therefore share a mask value.
          chars[position] = (chars[position].code xor (mask xor CHUNK_MASKS[position % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += chunkLength
        if (offset >= packed.length) return count
        // After the first chunk, the character following each chunk gives the length of the next
        // one by its code and is skipped, so a chunk longer than 65535 characters cannot be
        // described.
        chunkLength = packed[offset].code
        offset++
      }
    }

    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Reduces the combined id and key to a 16-bit table index; the result must fall within the
      // nine table slots.
      val index = (id xor key xor 0xffff9dff.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index].toCharArray()
      // The low byte of the first character selects the shift, so every table entry must be
      // non-empty.
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor key
      // Even and odd positions use separate running keys, taken from the low and second bytes of
      // seed xor key, minus the shift and wrapped into 0..255; a low byte of 10 with shift 21
      // gives -11 and then 245.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then mixed with the character just
          // decoded, so each output depends on all earlier ones at the same parity; for example,
          // key 1 rotates to 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      // The cache array is written without synchronization, so concurrent first calls may each
      // decode the same entry, and they store equal interned strings.
      decryptedStrings[index] = decrypted
      return decrypted
    }
  }
}
