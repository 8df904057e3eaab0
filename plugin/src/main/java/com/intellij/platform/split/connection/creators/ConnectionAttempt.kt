/*
 * Runs one connection attempt for a single SessionClient inside a lifetime nested under
 * lifetimeDefinition. The attempt connects, binds and checks the transport through the registry,
 * then tries to complete the connection future. Every path that ends without this attempt's
 * transport completing the future reports through CreatorRegistry.notifyCreatorCompleted, which is
 * given the attempt counter, the future and the nested lifetime. Log text comes from decodeString,
 * which reads the companion's string table and caches each decoded entry by slot.
 */
package com.intellij.platform.split.connection.creators

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.observable.ConnectionState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * connectionFuture can be completed only once, so when several attempts hold the same future only
 * the first successful complete call keeps its transport.
 */
internal class ConnectionAttempt(
  private val lifetimeDefinition: LifetimeDefinition,
  private val client: SessionClient,
  private val logPrefix: String,
  private val attempt: Int,
  private val registry: CreatorRegistry,
  private val connectionFuture: CompletableFuture<TransportInfo>,
  private val attemptCounter: AtomicInteger,
  private val address: String?
) {

  suspend fun run() {
    LOG.debug { logPrefix + decodeString(-1274655750 - 9571, 1274655750 + 7920, 25620754574417L) }
    // The nested lifetime goes to both connect and notifyDone, so the client's connection work and
    // the completion report share one scope that ends no later than lifetimeDefinition.
    val nestedLifetime = lifetimeDefinition.createNested()

    // This is a local helper, so every failure branch reports with the same eight arguments,
    // including this attempt's nested lifetime.
    fun notifyDone() {
      CreatorRegistry.notifyCreatorCompleted(attemptCounter, registry, connectionFuture, address, attempt, logPrefix, client, nestedLifetime)
    }

    fun logExit() {
      LOG.debug { logPrefix + decodeString(-1274655750 - 9578, -1274655750 - 17812, 25620754574417L) }
    }

    try {
      LOG.debug { logPrefix + decodeString(-1274655750 - 9572, 1274655750 - 11548, 25620754574417L) + client.name }
      val transport = client.connect(nestedLifetime)
      LOG.info(logPrefix + decodeString(-1274655750 - 9573, -1274655750 - 5161, 25620754574417L) + transport?.name)

      // A null transport is not an error, so it reports completion and returns without binding or
      // checking anything.
      if (transport == null) {
        LOG.debug { logPrefix + decodeString(-1274655750 - 9574, 1274655750 + 13808, 25620754574417L) }
        notifyDone()
        LOG.debug { logPrefix + decodeString(-1274655750 - 9575, 1274655750 + 4548, 25620754574417L) }
        return
      }

      // The attempt number is set before binding and checking, so the registry's delegates see a
      // transport that already carries it.
      transport.setAttempt(attempt)

      // Binding comes before the check, so the check runs against a transport that is already
      // bound.
      registry.delegateBindTransport(logPrefix, transport)
      val checked = registry.delegateCheckTransport(logPrefix, transport)
      if (!checked) {
        LOG.info(logPrefix + decodeString(-1274655750 - 9576, 1274655750 + 5222, 25620754574417L) + transport.name + decodeString(-1274655750 - 9577, 1274655750 + 7315, 25620754574417L))
        notifyDone()
        logExit()
        return
      }

      LOG.info(logPrefix + decodeString(-1274655750 - 9563, -1274655750 - -5847, 25620754574417L) + transport.name + decodeString(-1274655750 - 9564, -1274655750 - 179, 25620754574417L))
      // complete returns false when the future was already completed, for example by another
      // attempt's transport.
      val completed = connectionFuture.complete(transport)
      LOG.debug { logPrefix + decodeString(-1274655750 - 9565, 1274655750 - 10837, 25620754574417L) + transport.name + decodeString(-1274655750 - 9566, 1274655750 + 2766, 25620754574417L) + completed }
      if (!completed) {
        LOG.warn(logPrefix + decodeString(-1274655750 - 9567, -1274655750 - 15339, 25620754574417L) + transport.name + decodeString(-1274655750 - 9568, -1274655750 - 2765, 25620754574417L))
        // The losing transport's connection is terminated so that it does not stay open next to
        // the transport that already completed the future.
        transport.connection.terminate()
        notifyDone()
        logExit()
        return
      }

      // On success notifyDone is not called, so reporting happens only on the null, failed-check,
      // lost-race and exception paths.
      LOG.info(logPrefix + decodeString(-1274655750 - 9569, -1274655750 - 14781, 25620754574417L) + transport.name)
      logExit()
    }
    catch (e: Throwable) {
      // Any Throwable from connect, bind, check or completion is logged with the client name and
      // reported, and the finally block makes logExit run even if notifyDone throws.
      try {
        LOG.debug(logPrefix + decodeString(-1274655750 - 9570, -1274655750 - 16855, 25620754574417L) + client.name + decodeString(-1274655750 - 9587, 1274655750 + 763, 25620754574417L) + e.message, e)
        notifyDone()
      }
      finally {
        logExit()
      }
    }
    if (ConnectionState.getCounter() != null) TransportInfo.reset(IntArray(4))
  }

  companion object {
    // Substitution table that picks the starting key from the first encoded char
    private val SEED_TABLE = intArrayOf(
      135, 81, 166, 45, 90, 26, 141, 97, 102, 229,
      190, 54, 114, 91, 30, 197, 86, 199, 131, 118,
      103, 41, 134, 248, 231, 108, 46, 162, 127, 29,
      99, 43, 69, 36, 34, 40, 179, 138, 13, 57,
      35, 117, 243, 52, 96, 221, 195, 212, 164, 174,
      7, 122, 107, 4, 218, 74, 77, 188, 236, 42,
      235, 146, 94, 153, 15, 98, 209, 204, 53, 89,
      23, 151, 78, 172, 70, 51, 16, 139, 152, 170,
      109, 80, 33, 239, 203, 253, 168, 2, 223, 214,
      59, 145, 132, 187, 226, 47, 160, 163, 110, 58,
      128, 173, 224, 169, 196, 227, 9, 100, 63, 185,
      44, 184, 213, 155, 225, 171, 234, 238, 112, 21,
      124, 56, 101, 38, 62, 246, 120, 8, 143, 193,
      158, 148, 230, 25, 32, 116, 104, 181, 220, 252,
      113, 210, 22, 18, 71, 27, 72, 12, 60, 48,
      200, 240, 84, 217, 85, 6, 207, 39, 66, 255,
      126, 176, 182, 191, 106, 87, 142, 49, 247, 121,
      64, 11, 192, 219, 251, 137, 150, 245, 249, 79,
      28, 205, 216, 50, 133, 177, 202, 24, 31, 5,
      242, 83, 180, 105, 82, 222, 159, 10, 115, 68,
      250, 92, 167, 198, 208, 67, 156, 88, 93, 119,
      175, 17, 73, 206, 140, 125, 1, 149, 75, 147,
      165, 201, 130, 183, 161, 211, 19, 244, 3, 186,
      136, 65, 232, 14, 241, 61, 111, 37, 178, 189,
      228, 123, 144, 237, 233, 254, 194, 215, 95, 129,
      55, 76, 0, 154, 20, 157
    )

    // Per-position masks used when unpacking the string table
    private val CHAR_MASKS = intArrayOf(108, 76, 1, 16, 85, 103, 115)

    /**
     * Both arrays have 18 slots indexed the same way, and decodedStrings caches the decoded form
     * of each encodedStrings entry.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(18)
    private val decodedStrings: Array<String?> = arrayOfNulls(18)

    init {
      val next = unpackStrings("", 21, 83, encodedStrings, 0)
      unpackStrings("", 25, 74, encodedStrings, next)
    }

    /**
     * Splits a packed block into length-prefixed entries (the first length is given),
     * unmasks each one and stores it from [start] on. Returns the next free slot.
     */
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Entries are length-prefixed. After an entry ends, the code of the next char gives the next
      // length. For example, with firstLength 3, a block of 3 chars, then a char with code 2, then
      // 2 chars yields two entries.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // The mask cycles every 7 chars, so index 8 uses CHAR_MASKS[1] combined with key.
          chars[index] = (chars[index].code xor (key xor CHAR_MASKS[index % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          return count
        }
        length = packed[offset].code
        offset++
      }
    }

    /**
     * Decodes and caches one entry of the string table; the slot and the two rolling keys
     * are derived from the given numbers.
     */
    private fun decodeString(index: Int, mix: Int, seed: Long): String {
      // Only the low 16 bits of the mixed value are used as the slot.
      val slot = (index xor seed.toInt() xor 0xffff8ac6.toInt()) and 0xffff
      // A cached entry is returned directly, so each slot is decoded at most once.
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first encoded char's low byte selects the starting value from SEED_TABLE.
      val start = SEED_TABLE[chars[0].code and 0xff]
      val keys = mix xor seed.toInt()
      // If the low byte of keys is 10 and start is 20, then evenKey is -10 and wraps to 246, which
      // keeps the key in 0..255.
      var evenKey = (keys and 0xff) - start
      if (evenKey < 0) {
        evenKey += 256
      }
      // oddKey uses bits 8 to 15 of keys, wrapped into 0..255 in the same way as evenKey.
      var oddKey = ((keys and 0xffff) ushr 8) - start
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within one byte and then mixed with the decoded char.
          // Each key therefore depends on every earlier char of its parity, so the chars must be
          // decoded in order.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The interned result is stored in the cache before it is returned.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
