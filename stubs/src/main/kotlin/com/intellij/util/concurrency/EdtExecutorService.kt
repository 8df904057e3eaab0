// Stand-in for the host IDE's executor on the event thread.
package com.intellij.util.concurrency

import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

object EdtExecutorService : AbstractExecutorService() {
  @JvmStatic fun getInstance(): ExecutorService = this

  override fun execute(command: Runnable) = SwingUtilities.invokeLater(command)
  override fun shutdown() = throw UnsupportedOperationException()
  override fun shutdownNow(): MutableList<Runnable> = throw UnsupportedOperationException()
  override fun isShutdown(): Boolean = false
  override fun isTerminated(): Boolean = false
  override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean = false
}
