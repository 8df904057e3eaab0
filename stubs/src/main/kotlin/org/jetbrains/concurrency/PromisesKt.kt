// Stand-in for the host IDE's promise helpers.
@file:JvmName("PromisesKt")
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

fun <T> resolvedPromise(value: T): Promise<T> = Promise(CompletableFuture.completedFuture(value))

/** A promise that has failed as cancelled. */
fun <T> cancelledPromise(): Promise<T> = Promise(CompletableFuture<T>().also { it.cancel(false) })

fun <T> resolvedPromise(): Promise<T> = Promise(CompletableFuture.completedFuture<T>(null))
