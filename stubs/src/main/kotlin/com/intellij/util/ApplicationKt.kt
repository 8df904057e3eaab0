// Stand-in for the host IDE's Kotlin helpers of this package: the application accessor, and cancelling a job on disposal.
@file:JvmName("ApplicationKt")
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val application: Application get() = ApplicationManager.getApplication()

/** Cancels this job when [disposable] is disposed. */
fun kotlinx.coroutines.Job.cancelOnDispose(disposable: com.intellij.openapi.Disposable): kotlinx.coroutines.Job = also { job ->
  com.intellij.openapi.util.Disposer.register(disposable) { job.cancel() }
}
