/*
 * Layers a typed local cache over a byte-keyed remote cache and keeps the two in step. Writes and
 * removals go to both caches, while reads try the local cache first and fall back to the remote
 * one. At construction, a coroutine streams the remote entries and copies any that are missing
 * locally into the local cache. Keys and values cross the byte boundary through DataExternalizer
 * streams.
 */
package com.jetbrains.thinclient.util

import com.intellij.ide.b.c
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LocalRemoteCache<K, V>(private val localCache: ManagedCache<K, V>,
                             private val remoteCache: ManagedCache<ByteArray, ByteArray>,
                             private val keySerializer: DataExternalizer<K>,
                             private val valueSerializer: DataExternalizer<V>,
                             coroutineScope: CoroutineScope) : ManagedCache<K, V> {

  init {
    // copy remote entries that are missing locally into the local cache
    coroutineScope.launch {
      // Each remote entry is decoded before the check, so a value already present locally wins
      // over the remote one.
      remoteCache.entries().collect { (key, value) ->
        val localKey = keyFromBytes(key)
        val localValue = valueFromBytes(value)
        if (localCache.get(localKey) == null) {
          localCache.put(localKey, localValue)
        }
      }
    }

    if (c.y() == null) setMarker("")
  }

  /**
   * Only local entries are listed, so remote entries not yet copied by the init coroutine are
   * absent.
   */
  override suspend fun entries(): Flow<Pair<K, V>> = localCache.entries()

  override suspend fun put(key: K, value: V) {
    marker
    localCache.put(key, value)
    // The key must be encoded exactly as in get and remove, or remote lookups will miss.
    remoteCache.put(key.toBytes(), valueToBytes(value))
  }

  override suspend fun get(key: K): V? {
    marker
    val cachedValue = localCache.get(key)
    if (cachedValue != null) return cachedValue

    // A remote hit is decoded and returned but not stored in localCache.
    val byteValue = remoteCache.get(key.toBytes()) ?: return null
    return valueFromBytes(byteValue)
  }

  override suspend fun remove(key: K) {
    marker
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  private fun K.toBytes(): ByteArray = getBytes(this, keySerializer)

  private fun keyFromBytes(bytes: ByteArray): K {
    val dataInputStream = DataInputStream(ByteArrayInputStream(bytes))
    return keySerializer.read(dataInputStream)
  }

  private fun valueFromBytes(bytes: ByteArray): V {
    val dataInputStream = DataInputStream(ByteArrayInputStream(bytes))
    return valueSerializer.read(dataInputStream)
  }

  private fun valueToBytes(value: V): ByteArray = getBytes(value, valueSerializer)

  private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
    val outputStream = ByteArrayOutputStream()
    val dataOutputStream = DataOutputStream(outputStream)

    serializer.save(dataOutputStream, data)

    // toByteArray captures everything save wrote through the wrapping DataOutputStream.
    return outputStream.toByteArray()
  }

  companion object {
    @JvmStatic
    fun getMarker(): String? {
      return marker
    }

    @JvmStatic
    fun setMarker(value: String?) {
      marker = value
    }

    /**
     * This is a single value held in the companion, so every instance and the static accessors
     * share it.
     */
    private var marker: String? = null

    init {
      setMarker("")
    }
  }
}
