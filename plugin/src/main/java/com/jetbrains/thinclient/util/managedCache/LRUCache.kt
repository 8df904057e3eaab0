package com.jetbrains.thinclient.util.managedCache

/** A map that keeps at most [maxSize] entries, dropping the least recently used one first. Not thread-safe. */
internal class LRUCache<K, V>(private val maxSize: Int = 1024) {
  private val map = object : LinkedHashMap<K, V>(16, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>): Boolean = size > maxSize
  }

  val entries: Set<Map.Entry<K, V>> get() = map.entries

  fun put(key: K, value: V) {
    map[key] = value
  }

  fun get(key: K): V? = map[key]

  fun remove(key: K) {
    map.remove(key)
  }

  fun clear() = map.clear()
}
