// Stand-in for the host IDE's alarm: runs requests after a delay until its parent is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

class Alarm(parentDisposable: Disposable) : Disposable {
  private val requests = java.util.concurrent.CopyOnWriteArrayList<ScheduledFuture<*>>()

  init {
    Disposer.register(parentDisposable, this)
  }

  /** Runs [request] on the event thread after [delayMillis]. */
  fun addRequest(request: Runnable, delayMillis: Int) {
    requests.add(scheduler.schedule({ SwingUtilities.invokeLater(request) }, delayMillis.toLong(), TimeUnit.MILLISECONDS))
  }

  fun cancelAllRequests() {
    requests.forEach { it.cancel(false) }
    requests.clear()
  }

  override fun dispose() = cancelAllRequests()

  private companion object {
    val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "Alarm").apply { isDaemon = true } }
  }
}
