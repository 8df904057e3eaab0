/*
 * Keeps a concurrent map from ClientId to WireEntry and manages each entry's life. Entries are
 * added through register or getOrCreate, looked up through find, getEntry, findSession or filter,
 * and removed through remove, removeIfPresent, the timed loops, or termination of the entry's
 * protocol lifetime. Explicit and timed removal goes through dispose, which drops the map entry
 * and closes the connection on the EDT; protocol termination only drops the map entry. Two
 * optional loops, started in the constructor on the IO dispatcher and bound to the registry
 * lifetime, dispose entries whose last activity is older than the timeout or whose client exceeds
 * the size limit. lastActivity is the shared state: updateTimestamp and releaseClient set it,
 * detach clears it, and a null value exempts the entry from both loops.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.creators.TransportInfo
import com.intellij.platform.split.connection.settings.client.wire.WireSettings
import com.jetbrains.codeWithMe.model.l
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.time.toJavaDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.time.delay
import org.jetbrains.annotations.TestOnly

/**
 * A null timeout disables time-based expiry. keepAlive=true requires a non-null timeout. A null
 * maxAge falls back to WireSettings.checkInterval when a loop starts, and a null sizeLimit falls
 * back to WireSettings.sizeLimit on every check.
 */
public class ClientWireRegistry(
  private val lifetime: Lifetime,
  private val staleCheckEnabled: Boolean = true,
  private val keepAlive: Boolean = false,
  private val timeout: Duration? = null,
  private val maxAge: Duration? = null,
  private val sizeLimit: Long? = null
) {

  /**
   * Background loops iterate and dispose while other threads register; ConcurrentHashMap iterators
   * are weakly consistent, so removing entries inside the forEach loops does not throw.
   */
  private val entries = ConcurrentHashMap<ClientId, WireEntry>()

  init {
    val key = 139740087755559L
    // The lambda defers building the message until debug logging is enabled.
    LOG.debug {
      decrypt(-968214090 - -43626, -968214090 - -43198, key.toInt()) + staleCheckEnabled +
      decrypt(-968214090 - -43629, -968214090 - -21597, key.toInt()) + keepAlive +
      decrypt(-968214090 - -43628, -968214090 - -32436, key.toInt()) + timeout?.let { Formats.formatDuration(it) } +
      decrypt(-968214090 - -43631, 968214090 - 37632, key.toInt()) + maxAge?.let { Formats.formatDuration(it) } +
      decrypt(-968214090 - -43630, -968214090 - -44782, key.toInt()) + sizeLimit
    }
    // Only logs; the map is not cleared when the registry lifetime ends.
    lifetime.onTermination {
      LOG.info(decrypt(317058330 + 59862, 317058330 + 53628, 8585956725178L.toInt()))
    }
    // requireTimeout runs before the loop is launched, so keepAlive without a timeout fails the
    // constructor with IllegalStateException rather than failing later inside the loop.
    if (keepAlive) {
      requireTimeout()
      lifetime.launch(Dispatchers.IO) { scheduleCleanup(lifetime) }
    }
    // The stale check runs whether or not keepAlive or timeout is set; it judges entries by client
    // size only.
    if (staleCheckEnabled) {
      lifetime.launch(Dispatchers.IO) { scheduleStaleCheck(lifetime) }
    }
  }

  /**
   * checkNotNull throws IllegalStateException with a message from the string table when timeout is
   * null.
   */
  private fun requireTimeout(): Duration {
    val key = 73724223938407L
    return checkNotNull(timeout) { decrypt(1110293970 - 9579, 1110293970 - 11087, key.toInt()) }
  }

  /**
   * Shared interval of both loops, read once as the default argument when each loop starts, so a
   * later settings change does not alter a running loop's delay.
   */
  private fun getMaxAge(): Duration {
    return maxAge ?: WireSettings.checkInterval.value.toJavaDuration()
  }

  private fun getSizeLimit(): Long {
    return sizeLimit ?: WireSettings.sizeLimit.value
  }

  fun size(): Int {
    return entries.size
  }

  operator fun contains(clientId: ClientId): Boolean {
    val key = 50086713409529L
    val contains = entries.containsKey(clientId)
    LOG.info(decrypt(-1195227330 - -45496, 1195227330 - 47263, key.toInt()) + clientId.value +
             decrypt(-1195227330 - -45495, 1195227330 - 22567, key.toInt()) + contains)
    return contains
  }

  /**
   * Non-null form of find; a missing id throws IllegalStateException, which remove and hasExpired
   * pass on to their callers.
   */
  fun getEntry(clientId: ClientId): WireEntry {
    val key = 85586295822013L
    return find(clientId) ?: throw IllegalStateException(
      decrypt(482468670 + 61049, -482468670 + -41025, key.toInt()) + clientId.value +
      decrypt(482468670 + 61048, 482468670 + 64457, key.toInt()))
  }

  /**
   * Every lookup path (getEntry, findSession, getOrCreate, removeIfPresent, releaseClient,
   * expireClient) goes through here, so each one logs its result at info level.
   */
  fun find(clientId: ClientId): WireEntry? {
    val key = 87670089505099L
    val entry = entries[clientId]
    LOG.info(decrypt(1216984950 + 59085, 1217116020 - 50479, key.toInt()) + clientId.value +
             decrypt(1216984950 + 59084, 1217116020 - 56632, key.toInt()) + entry)
    return entry
  }

  /**
   * The predicate sees both key and entry. The result is a new list, so later registry changes do
   * not affect it. The map holds no null values, so mapNotNull drops nothing.
   */
  fun filter(filter: (ClientId, WireEntry) -> Boolean): List<WireEntry> {
    return entries.filter { filter(it.key, it.value) }.mapNotNull { it.value }
  }

  /**
   * Returns null both for an unknown id and for a client without a transport; the two cases differ
   * only in what is logged.
   */
  fun findSession(clientId: ClientId): TransportInfo? {
    val key = 4184799528556L
    LOG.info(decrypt(1501406850 - 42247, 1501406850 - 33742, key.toInt()) + clientId.value)
    val entry = find(clientId)
    if (entry == null) {
      LOG.info(decrypt(1501406850 - 42250, 1501406850 - 25236, key.toInt()) + clientId.value +
               decrypt(1501406850 - 42249, -1501406850 - -30008, key.toInt()))
      return null
    }

    val session = entry.connection.client.transport
    if (session == null) {
      LOG.info(decrypt(1501406850 - 42244, -1501406850 - -30035, key.toInt()) + entry.connection.client.name)
      return null
    }

    LOG.info(decrypt(1501406850 - 42243, -1501406850 - -35841, key.toInt()) + clientId.value)
    return session
  }

  /**
   * Lookup and insert are separate steps. creator runs only when find returns null, and if another
   * thread registers the same id in between, register throws IllegalStateException rather than
   * returning that entry.
   */
  fun getOrCreate(clientId: ClientId, creator: () -> WireEntry): WireEntry {
    val existing = find(clientId)
    if (existing != null) {
      return existing
    }

    val created = creator()
    register(clientId, created)
    return created
  }

  fun getAll(): List<WireEntry> {
    return entries.values.toList()
  }

  /**
   * bracketIfAlive ties the map entry to the protocol lifetime: the first block runs only while
   * that lifetime is alive, and the second block runs when it terminates. If the lifetime is
   * already over, nothing is inserted, yet the closing log line still runs.
   */
  fun register(clientId: ClientId, wireEntry: WireEntry) {
    val key = 84575027478479L
    val componentName = wireEntry.connection.client.displayName
    LOG.info(decrypt(-1468508280 - -8520, -1468508280 - -9546, key.toInt()) + componentName +
             decrypt(-1468508280 - -8523, 1468508280 + 4727, key.toInt()) + clientId.value +
             decrypt(-1468508280 - -8522, 1468508280 + 7812, key.toInt()))
    wireEntry.connection.protocol.lifetime.bracketIfAlive(
      {
        // putIfAbsent checks and inserts in one atomic step; a second registration under the same
        // id throws and leaves the first entry in place.
        val existing = entries.putIfAbsent(clientId, wireEntry)
        if (existing != null) {
          throw IllegalStateException(
            decrypt(1025229540 + 16287, -1025229540 - 15734, 65074074764744L.toInt()) + clientId.value +
            decrypt(1025229540 + 16284, -1025229540 + -44225, 65074074764744L.toInt()) +
            existing.connection.client.displayName +
            decrypt(1025229540 + 16285, 1025229540 + 30325, 65074074764744L.toInt()))
        }
      },
      {
        // Runs on protocol termination. It only removes the key and does not call dispose, so no
        // connection.dispose is scheduled from here.
        entries.remove(clientId)
        LOG.info(decrypt(-1183299960 - 26100, 1183299960 + 37930, 137338985883550L.toInt()) + clientId.value +
                 decrypt(-1183299960 - 26048, 1183299960 + 19202, 137338985883550L.toInt()))
      },
    )
    LOG.info(decrypt(-1468508280 - -8525, -1468508280 - -5017, key.toInt()) + componentName +
             decrypt(-1468508280 - -8524, -1468508280 - -80, key.toInt()) + clientId.value +
             decrypt(-1468508280 - -8527, 1468508280 + 19740, key.toInt()))
  }

  /**
   * Unlike removeIfPresent, an unknown id throws IllegalStateException from getEntry.
   */
  fun remove(id: ClientId) {
    val key = 30263245670173L
    LOG.info(decrypt(906086910 + 30214, -906086910 + -38945, key.toInt()) + id.value)
    dispose(getEntry(id))
  }

  /**
   * The key removed is the connection's own clientId, not the id the caller looked up; it matches
   * only when the entry was registered under that same id.
   */
  private fun dispose(entry: WireEntry) {
    val key = 11951468972044L
    val connection = entry.connection
    entries.remove(connection.client.clientId)
    LOG.info(decrypt(-1424993040 - 1478, -1424993040 - 9935, key.toInt()) + connection.client.displayName +
             decrypt(-1424993040 - 1477, -1424993040 - 8101, key.toInt()) + entry.connection.client.clientId.value)
    // ModalityState.any() lets the dispose run even while a modal dialog is open; the launch is
    // bound to the registry lifetime, not to the entry's.
    lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // the removed wire is shut down on the EDT
      connection.dispose()
    }
  }

  /**
   * Counterpart of remove for possibly unknown ids: a missing entry is only logged.
   */
  fun removeIfPresent(clientId: ClientId) {
    val key = 30269220846134L
    LOG.info(decrypt(-1708628520 + -43205, 1708628520 + 58148, key.toInt()) + clientId.value)
    val entry = find(clientId)
    LOG.info(decrypt(-1708628520 + -43164, 1708628520 + 30178, key.toInt()) + clientId.value +
             decrypt(-1708628520 + -43204, -1708628520 + -36401, key.toInt()) + (entry != null))
    if (entry != null) {
      dispose(entry)
    }
  }

  /**
   * Setting lastActivity to now restarts the entry's timeout window; an unknown id is only logged.
   */
  fun releaseClient(id: ClientId) {
    val key = 104596370556275L
    LOG.info(decrypt(1032045180 - 32812, -1032045180 - -24094, key.toInt()) + id.value +
             decrypt(1032045180 - 32809, -1032045180 - -42190, key.toInt()))
    val entry = find(id)
    if (entry == null) {
      LOG.info(decrypt(1032045180 - 32771, -1032045180 - -45515, key.toInt()) + id.value +
               decrypt(1032045180 - 32810, 1032045180 - 40980, key.toInt()))
      return
    }

    updateTimestamp(entry)
  }

  /**
   * The value stored here is what isExpired measures against the timeout, and a non-null value is
   * what lets the stale check consider the entry.
   */
  fun updateTimestamp(entry: WireEntry) {
    val key = 44659282953730L
    // epoch milliseconds from a reflectively resolved static method
    val args = l.d()
    val method: Method = l.d(5156109701812782281L, key)
    // The result is cast to Long and read as epoch milliseconds below. InvocationTargetException
    // is unwrapped, so callers see the exception thrown by the invoked method itself.
    val currentTime = try {
      method.invoke(null, *args) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val componentName = entry.connection.client.displayName
    // The formatter needs a zone to format an Instant, so the system default zone is attached; the
    // text only goes into the log.
    val formattedTime = timestampFormat.withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(currentTime))
    LOG.info(decrypt(212988750 + 3551, -212988750 - 7247, key.toInt()) + componentName +
             decrypt(212988750 + 3552, -212988750 - 22515, key.toInt()) + formattedTime +
             decrypt(212988750 + 3553, 212988750 + 26365, key.toInt()) + currentTime)
    entry.lastActivity = currentTime
  }

  /**
   * Called by cleanup for each entry; it disposes the entry once isExpired reports true and
   * otherwise leaves it in place.
   */
  private fun expireEntry(entry: WireEntry) {
    val key = 2205053484509L
    val componentName = entry.connection.client.displayName
    LOG.debug {
      decrypt(1735235730 + 8805, -1735235730 - 16630, key.toInt()) + componentName +
      decrypt(1735235730 + 8804, 1735235730 + 16620, key.toInt())
    }
    if (!isExpired(entry)) {
      LOG.debug {
        decrypt(1735235730 + 8803, -1735235730 - -2240, key.toInt()) + componentName +
        decrypt(1735235730 + 8802, -1735235730 - 5028, key.toInt())
      }
      return
    }

    // Execution reaches this line only when timeout is set, because isExpired returns false
    // without one, so requireTimeout cannot throw here.
    LOG.info(decrypt(1735235730 + 8803, -1735235730 - -2240, key.toInt()) + componentName +
             decrypt(1735235730 + 8793, -1735235730 - 22855, key.toInt()) + Formats.formatDuration(requireTimeout()) +
             decrypt(1735235730 + 8792, -1735235730 - 15376, key.toInt()))
    dispose(entry)
  }

  /**
   * Called by checkAllStale for each entry; it disposes the entry when its client's sizeInBytes is
   * above the size limit.
   */
  private fun expireIfStale(entry: WireEntry) {
    val key = 122770712861848L
    val componentName = entry.connection.client.displayName
    LOG.debug {
      decrypt(-927320250 - -42090, 927320250 - 46927, key.toInt()) + componentName +
      decrypt(-927320250 - -42086, -927320250 - -28756, key.toInt())
    }
    // Detached entries, whose lastActivity is null, are exempt from the size check as well as from
    // expiry.
    if (entry.lastActivity == null) {
      LOG.debug {
        decrypt(-927320250 - -42090, 927320250 - 46927, key.toInt()) + componentName +
        decrypt(-927320250 - -42087, -927320250 - -30235, key.toInt())
      }
      return
    }

    val size = entry.connection.client.sizeInBytes
    // The limit is inclusive. With a limit of 104,857,600 bytes, a client of exactly that size is
    // kept and one of 104,857,601 bytes is disposed.
    if (size <= getSizeLimit()) {
      LOG.debug {
        decrypt(-927320250 - -42090, 927320250 - 46927, key.toInt()) + componentName +
        decrypt(-927320250 - -42084, 927320250 - 48672, key.toInt()) + formatSize(size) +
        decrypt(-927320250 - -42085, -927320250 - -22891, key.toInt()) + formatSize(getSizeLimit())
      }
      return
    }

    LOG.info(decrypt(-927320250 - -42090, 927320250 - 46927, key.toInt()) + componentName +
             decrypt(-927320250 - -42082, -927320250 - -20498, key.toInt()) + formatSize(size) +
             decrypt(-927320250 - -42083, -927320250 - -24648, key.toInt()) + formatSize(getSizeLimit()))
    dispose(entry)
  }

  /**
   * Public, so callers can trigger an expiry pass outside the keepAlive loop; each disposal
   * removes its entry while iteration continues over the live map.
   */
  fun cleanup() {
    val key = 110989146111121L
    LOG.debug { decrypt(-1398779040 - -43087, 1398779040 - 20745, key.toInt()) + entries.size }
    entries.values.forEach { expireEntry(it) }
  }

  private fun checkAllStale() {
    val key = 123696749576852L
    LOG.debug { decrypt(1691458350 + 10874, -1691458350 - -3542, key.toInt()) + entries.size }
    entries.values.forEach { expireIfStale(it) }
  }

  /**
   * Does not dispose. detach clears lastActivity, so the entry stays registered but both loops
   * skip it until updateTimestamp or releaseClient sets it again. An unknown id is ignored.
   */
  fun expireClient(id: ClientId) {
    val entry = find(id)
    if (entry == null) {
      return
    }

    detach(entry)
  }

  fun detach(entry: WireEntry) {
    val key = 127864687789578L
    LOG.info(decrypt(-783536460 - 28050, 783536460 + 15021, key.toInt()) + entry.connection.client.displayName +
             decrypt(-783536460 - 28029, -783536460 + -38055, key.toInt()))
    entry.lastActivity = null
  }

  /**
   * Throws IllegalStateException for an unregistered id, via getEntry.
   */
  @TestOnly
  fun hasExpired(clientId: ClientId): Boolean {
    return isClientExpired(clientId)
  }

  private fun isClientExpired(clientId: ClientId): Boolean {
    return isExpired(getEntry(clientId))
  }

  /**
   * Decision order: with no timeout the entry never expires; with a null lastActivity it is not
   * expired; otherwise it expires once now reaches lastActivity plus timeout. Example:
   * lastActivity 1,000,000 ms and a 5-minute timeout give expiresAt 1,300,000.
   */
  private fun isExpired(wireEntry: WireEntry): Boolean {
    val key = 83483927236959L
    val componentName = wireEntry.connection.client.displayName
    LOG.debug {
      decrypt(-1647025620 + -52149, 1647025620 + 48856, key.toInt()) + componentName +
      decrypt(-1647025620 + -52167, 1647025620 + 40496, key.toInt())
    }
    if (timeout == null) {
      LOG.debug {
        decrypt(-1647025620 + -52149, 1647025620 + 48856, key.toInt()) + componentName +
        decrypt(-1647025620 + -52168, -1647025620 + -56519, key.toInt())
      }
      return false
    }

    val lastKnownActivity = wireEntry.lastActivity
    if (lastKnownActivity == null) {
      LOG.info(decrypt(-1647025620 + -52149, 1647025620 + 48856, key.toInt()) + componentName +
               decrypt(-1647025620 + -52165, 1647025620 + 28363, key.toInt()))
      return false
    }

    val expiresAt = lastKnownActivity + requireTimeout().toMillis()
    // epoch milliseconds from a reflectively resolved static method
    val args = l.d()
    val method: Method = l.d(-3399288601037597804L, key)
    val currentTime = try {
      method.invoke(null, *args) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // The comparison is strict, so at exactly expiresAt the entry counts as expired.
    if (currentTime < expiresAt) {
      // Integer division truncates both values: 150,999 ms left logs as 150 seconds and 2 minutes.
      val secondsLeft = (expiresAt - currentTime) / 1000
      val minutesLeft = secondsLeft / 60
      LOG.debug {
        decrypt(-1647025620 + -52149, 1647025620 + 48856, key.toInt()) + componentName +
        decrypt(-1647025620 + -52166, -1647025620 + -43142, key.toInt()) + secondsLeft +
        decrypt(-1647025620 + -52243, 1647025620 + 25598, key.toInt()) + minutesLeft +
        decrypt(-1647025620 + -52244, -1647025620 + -54764, key.toInt())
      }
      return false
    }

    LOG.info(decrypt(-1647025620 + -52149, 1647025620 + 48856, key.toInt()) + componentName +
             decrypt(-1647025620 + -52241, 1647025620 + 52807, key.toInt()) + wireEntry)
    return true
  }

  /**
   * The first cleanup pass runs as soon as the loop starts, before the first delay.
   */
  private suspend fun scheduleCleanup(lifetime: Lifetime, delay: Duration = getMaxAge()) {
    val key = 113563486784077L
    runPeriodically(lifetime, delay, decrypt(256503990 + 23634, 256503990 + 21241, key.toInt())) { cleanup() }
  }

  private suspend fun scheduleStaleCheck(lifetime: Lifetime, delay: Duration = getMaxAge()) {
    val key = 4359720865541L
    runPeriodically(lifetime, delay, decrypt(329116770 - 42011, 329116770 - 55091, key.toInt())) { checkAllStale() }
  }

  /**
   * Runs action and then sleeps delay, repeating until the registry lifetime ends or the coroutine
   * is cancelled.
   */
  private suspend fun runPeriodically(
    lifetime: Lifetime,
    delay: Duration,
    moniker: String,
    action: () -> Unit
  ) {
    val key = 79294048842186L
    LOG.info(decrypt(362670690 - 29657, 362670690 - 40727, key.toInt()) + moniker +
             decrypt(362670690 - 29656, 362670690 - 37604, key.toInt()) + delay)
    while (lifetime.isAlive && coroutineContext.isActive) {
      try {
        action()
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        LOG.error(decrypt(362670690 - 29655, -362670690 - -50985, key.toInt()) + moniker +
                  decrypt(362670690 - 29662, -362670690 - -52040, key.toInt()) + e.message, e)
      }
      // This delay takes a java.time.Duration and suspends instead of blocking the IO thread;
      // cancellation during the sleep ends the loop.
      delay(delay)
    }
  }

  /**
   * Integer division truncates: 1,572,864 bytes gives 1, and anything under 1,048,576 bytes gives
   * 0.
   */
  private fun toMegabytes(bytes: Long): Long {
    return bytes / 1024L / 1024L
  }

  /**
   * Puts the raw byte count first and the whole megabytes after it, with text from the string
   * table around them; 5,242,880 bytes shows as that number and 5.
   */
  private fun formatSize(bytesSize: Long): String {
    val key = 112859114031750L
    val megabytes = toMegabytes(bytesSize)
    return bytesSize.toString() + decrypt(258338970 + 40240, -258338970 + -50434, key.toInt()) + megabytes +
           decrypt(258338970 + 40241, -258338970 + -60579, key.toInt())
  }

  /**
   * Holds the string table shared by all instances: encryptedStrings is filled once when the class
   * initializes, and decryptedStrings caches each entry the first time decrypt requests it.
   */
  companion object Companion {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>
    private val timestampFormat: DateTimeFormatter

    init {
      val key = 104262080675682L
      // unpacks the string table from two length-prefixed blocks
      val strings = arrayOfNulls<String>(82)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var position = -1
      var salt = 81
      var firstBlock = true
      // Walks data in chunks. Each chunk's characters are XORed with salt combined with a mask
      // cycling through seven values, and the result is interned into the next slot. The character
      // after a chunk gives the next chunk's length. After the first block, the loop restarts on a
      // second block with its own starting length and salt, then stops.
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) { 0 -> 24; 1 -> 41; 2 -> 105; 3 -> 47; 4 -> 108; 5 -> 84; else -> 64 }
          chars[j] = (chars[j].code xor (salt xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (firstBlock) {
          firstBlock = false
          data = ""
          dataLength = data.length
          chunkLength = 26
          position = -1
          salt = 12
          continue
        }
        break
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(82)
      // timestampFormat is built last because decrypt reads both arrays, which must already be
      // assigned.
      timestampFormat = DateTimeFormatter.ofPattern(decrypt(1749522360 + 57469, -1749522360 + -47313, key.toInt()))
    }

    // decodes and caches one entry of the string table
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // The slot comes from id XOR key XOR a fixed constant, cut to 16 bits; seed plays no part in
      // choosing the slot.
      val slot = (id xor key xor 0x4706) and 0xffff
      // A slot is decoded only while its cache entry is null; later calls return the cached
      // string.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first character selects a shift from a fixed lookup table; the shift
        // is applied to both running keys below.
        val shift = when (chars[0].code and 0xff) {
          0 -> 247; 1 -> 229; 2 -> 210; 3 -> 129; 4 -> 122; 5 -> 24; 6 -> 15; 7 -> 168
          8 -> 81; 9 -> 216; 10 -> 40; 11 -> 142; 12 -> 59; 13 -> 69; 14 -> 165; 15 -> 148
          16 -> 186; 17 -> 173; 18 -> 251; 19 -> 51; 20 -> 72; 21 -> 34; 22 -> 155; 23 -> 28
          24 -> 113; 25 -> 3; 26 -> 249; 27 -> 190; 28 -> 213; 29 -> 206; 30 -> 222; 31 -> 192
          32 -> 209; 33 -> 184; 34 -> 230; 35 -> 67; 36 -> 201; 37 -> 160; 38 -> 8; 39 -> 245
          40 -> 116; 41 -> 63; 42 -> 163; 43 -> 231; 44 -> 25; 45 -> 180; 46 -> 7; 47 -> 31
          48 -> 203; 49 -> 239; 50 -> 99; 51 -> 149; 52 -> 244; 53 -> 43; 54 -> 207; 55 -> 218
          56 -> 111; 57 -> 242; 58 -> 100; 59 -> 106; 60 -> 217; 61 -> 65; 62 -> 138; 63 -> 236
          64 -> 53; 65 -> 23; 66 -> 181; 67 -> 161; 68 -> 235; 69 -> 12; 70 -> 76; 71 -> 114
          72 -> 96; 73 -> 204; 74 -> 164; 75 -> 6; 76 -> 92; 77 -> 5; 78 -> 71; 79 -> 121
          80 -> 108; 81 -> 233; 82 -> 175; 83 -> 68; 84 -> 37; 85 -> 178; 86 -> 46; 87 -> 188
          88 -> 27; 89 -> 117; 90 -> 83; 91 -> 240; 92 -> 60; 93 -> 91; 94 -> 174; 95 -> 14
          96 -> 187; 97 -> 19; 98 -> 98; 99 -> 254; 100 -> 226; 101 -> 137; 102 -> 202; 103 -> 205
          104 -> 44; 105 -> 64; 106 -> 128; 107 -> 133; 108 -> 179; 109 -> 170; 110 -> 79; 111 -> 124
          112 -> 78; 113 -> 120; 114 -> 154; 115 -> 223; 116 -> 220; 117 -> 30; 118 -> 57; 119 -> 20
          120 -> 219; 121 -> 193; 122 -> 146; 123 -> 0; 124 -> 62; 125 -> 176; 126 -> 227; 127 -> 228
          128 -> 151; 129 -> 153; 130 -> 2; 131 -> 200; 132 -> 21; 133 -> 107; 134 -> 49; 135 -> 110
          136 -> 109; 137 -> 238; 138 -> 143; 139 -> 243; 140 -> 196; 141 -> 126; 142 -> 90; 143 -> 18
          144 -> 194; 145 -> 211; 146 -> 172; 147 -> 199; 148 -> 36; 149 -> 150; 150 -> 39; 151 -> 232
          152 -> 17; 153 -> 35; 154 -> 198; 155 -> 10; 156 -> 214; 157 -> 9; 158 -> 33; 159 -> 255
          160 -> 102; 161 -> 50; 162 -> 55; 163 -> 95; 164 -> 66; 165 -> 158; 166 -> 162; 167 -> 250
          168 -> 42; 169 -> 22; 170 -> 97; 171 -> 105; 172 -> 191; 173 -> 208; 174 -> 135; 175 -> 29
          176 -> 166; 177 -> 47; 178 -> 183; 179 -> 61; 180 -> 177; 181 -> 132; 182 -> 101; 183 -> 38
          184 -> 77; 185 -> 48; 186 -> 197; 187 -> 139; 188 -> 125; 189 -> 134; 190 -> 237; 191 -> 136
          192 -> 94; 193 -> 169; 194 -> 103; 195 -> 241; 196 -> 80; 197 -> 119; 198 -> 141; 199 -> 182
          200 -> 13; 201 -> 215; 202 -> 85; 203 -> 26; 204 -> 118; 205 -> 4; 206 -> 52; 207 -> 157
          208 -> 1; 209 -> 147; 210 -> 45; 211 -> 87; 212 -> 248; 213 -> 73; 214 -> 252; 215 -> 225
          216 -> 212; 217 -> 144; 218 -> 86; 219 -> 234; 220 -> 115; 221 -> 54; 222 -> 189; 223 -> 246
          224 -> 88; 225 -> 195; 226 -> 32; 227 -> 58; 228 -> 224; 229 -> 167; 230 -> 56; 231 -> 11
          232 -> 112; 233 -> 253; 234 -> 82; 235 -> 93; 236 -> 16; 237 -> 159; 238 -> 221; 239 -> 140
          240 -> 75; 241 -> 89; 242 -> 171; 243 -> 127; 244 -> 131; 245 -> 84; 246 -> 74; 247 -> 156
          248 -> 123; 249 -> 41; 250 -> 70; 251 -> 104; 252 -> 152; 253 -> 145; 254 -> 130
          else -> 185
        }
        // seed XOR key supplies two starting bytes, the low byte for even positions and the next
        // byte for odd positions. Each is reduced by shift modulo 256: a low byte of 10 with shift
        // 200 gives -190, corrected to 66.
        val mixed = seed xor key
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        // Each running key is rotated right by 3 bits within 8 bits and XORed with the character
        // just produced. Every character therefore depends on all earlier ones of the same parity,
        // so a slot can only be decoded from its start.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
