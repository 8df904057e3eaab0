/*
 * Keeps entries in an in-memory LRU map behind one coroutine mutex, serving the ManagedCache
 * suspend API. Low-memory callbacks emit into a one-slot shared flow, and a coroutine in the given
 * scope debounces those signals and clears the map under the same lock. When the scope's job
 * completes, the watcher is stopped.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@OptIn(FlowPreview::class)
internal class InMemoryPersistentManagedCache<K, V>(scope: CoroutineScope) : ManagedCache<K, V> {

  private val map = LRUCache<K, V>()
  private val lock = Mutex()

  /**
   * With replay 1 and DROP_OLDEST, tryEmit always succeeds and repeated signals merge into one
   * pending request.
   */
  private val clearRequests = MutableSharedFlow<Unit>(
    replay = 1,
    extraBufferCapacity = 0,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  init {
    // Low memory signals request the whole cache to be dropped
    val lowMemoryWatcher = LowMemoryWatcher.register {
      clearRequests.tryEmit(Unit)
    }

    scope.launch {
      clearRequests
        .debounce(100)
        .collectLatest {
          lock.withLock {
            map.clear()
          }
        }
    }
    scope.coroutineContext.job.invokeOnCompletion {
      lowMemoryWatcher.stop()
    }
  }

  override suspend fun put(key: K, value: V) {
    lock.withLock {
      map.put(key, value)
    }
  }

  override suspend fun get(key: K): V? {
    return lock.withLock {
      map.get(key)
    }
  }

  override suspend fun remove(key: K) {
    lock.withLock {
      map.remove(key)
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    // Pairs are copied while locked, so the returned flow never reads the live map.
    val snapshot = lock.withLock {
      map.entries.map { entry ->
        entry.key to entry.value
      }
    }
    return snapshot.asFlow()
  }
}
