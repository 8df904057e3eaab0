// Stand-in for the host IDE's save-and-refresh scheduler: it has no file system to refresh, so it counts the
// refreshes that were asked for.
package com.intellij.ide

import java.util.concurrent.atomic.AtomicInteger

class SaveAndSyncHandler {
  private val refreshes = AtomicInteger()

  val scheduledRefreshCount: Int get() = refreshes.get()

  fun scheduleRefresh() {
    refreshes.incrementAndGet()
  }

  companion object {
    private val instance = SaveAndSyncHandler()

    @JvmStatic
    fun getInstance(): SaveAndSyncHandler = instance
  }
}
