// Stand-in for the host IDE's promise helpers.
@file:JvmName("PromisesKt")
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

fun <T> resolvedPromise(): Promise<T> = Promise(CompletableFuture.completedFuture<T>(null))
