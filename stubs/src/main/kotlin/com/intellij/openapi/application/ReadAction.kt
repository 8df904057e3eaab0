// Stand-in for the host IDE's read actions: a non-blocking read runs on an executor unless it has expired, and
// hands its result to the event dispatch thread when asked to.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import javax.swing.SwingUtilities

object ReadAction {
  @JvmStatic
  fun <T> nonBlocking(task: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadAction(task)

  @JvmStatic
  fun nonBlocking(task: Runnable): NonBlockingReadAction<Unit> = NonBlockingReadAction { task.run() }
}

class NonBlockingReadAction<T>(private val task: Callable<T>) {
  private val expirations = ArrayList<() -> Boolean>()
  private var finish: ((T) -> Unit)? = null

  fun expireWhen(expired: () -> Boolean): NonBlockingReadAction<T> = apply { expirations.add(expired) }

  fun withDocumentsCommitted(project: Project): NonBlockingReadAction<T> = this

  fun finishOnUiThread(state: ModalityState, consumer: (T) -> Unit): NonBlockingReadAction<T> = apply { finish = consumer }

  /** Runs the task on [executor]; the future is cancelled when the action has expired. */
  fun submit(executor: Executor): CompletableFuture<T> {
    val result = CompletableFuture<T>()
    executor.execute {
      if (expirations.any { it() }) {
        result.cancel(false)
        return@execute
      }
      try {
        val value = task.call()
        val consumer = finish
        if (consumer == null) result.complete(value)
        else SwingUtilities.invokeLater {
          try {
            consumer(value)
            result.complete(value)
          }
          catch (e: Throwable) {
            result.completeExceptionally(e)
          }
        }
      }
      catch (e: Throwable) {
        result.completeExceptionally(e)
      }
    }
    return result
  }
}
