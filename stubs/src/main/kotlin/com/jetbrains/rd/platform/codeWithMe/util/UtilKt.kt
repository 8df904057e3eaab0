// Stand-in for the host platform's coroutine helpers on lifetimes.
@file:JvmName("UtilKt")
package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration

/**
 * Starts [block] named [name] on [dispatcher]. When the lifetime terminates, [onCancel] is given the job to stop it
 * softly, and the termination waits up to [timeout] for the job to end before the lifetime's scope is cancelled.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  timeout: Duration,
  onCancel: (Job) -> Unit,
  dispatcher: CoroutineDispatcher,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val job = coroutineScope.launch(dispatcher + kotlinx.coroutines.CoroutineName(name), block = block)
  onTermination {
    onCancel(job)
    runBlocking { withTimeoutOrNull(timeout) { job.join() } }
  }
  return job
}
