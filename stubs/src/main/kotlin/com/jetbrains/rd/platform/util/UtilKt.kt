// Stand-in for the maker's IDE-side utilities: user-data properties and delays.
@file:JvmName("UtilKt")
package com.jetbrains.rd.platform.util

import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the receiver's user data, under a key named after the property. */
fun <R : UserDataHolder, T> userData(): ReadWriteProperty<R, T?> = object : ReadWriteProperty<R, T?> {
  private var key: Key<T>? = null

  private fun key(property: KProperty<*>): Key<T> = key ?: Key.create<T>(property.name).also { key = it }

  override fun getValue(thisRef: R, property: KProperty<*>): T? = thisRef.getUserData(key(property))

  override fun setValue(thisRef: R, property: KProperty<*>, value: T?) = thisRef.putUserData(key(property), value)
}

/** A future that completes after [delay]. */
fun delayFuture(delay: java.time.Duration): java.util.concurrent.CompletableFuture<Void> =
  java.util.concurrent.CompletableFuture.runAsync({}, java.util.concurrent.CompletableFuture.delayedExecutor(delay.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS))

/** A copy of the bytes from this buffer's position to its limit; the position stays. */
fun java.nio.ByteBuffer.copyRemaining(): ByteArray = ByteArray(remaining()).also { duplicate().get(it) }

/** Reads until [buffer] is full; false when the channel ends first. */
fun java.nio.channels.ReadableByteChannel.readAll(buffer: java.nio.ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (read(buffer) < 0) return false
  }
  return true
}

/** Writes all of [buffer]; false when the channel takes nothing more. */
fun java.nio.channels.WritableByteChannel.writeAll(buffer: java.nio.ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (write(buffer) < 0) return false
  }
  return true
}

/** Subscribes [handler] to [topic] while [lifetime] lasts. */
fun <L : Any> com.intellij.util.messages.MessageBus.subscribe(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, topic: com.intellij.util.messages.Topic<L>, handler: L) {
  connect(lifetime.createNestedDisposable("subscription to ${topic.displayName}")).subscribe(topic, handler)
}

private val projectLifetimes = java.util.Collections.synchronizedMap(java.util.WeakHashMap<com.intellij.openapi.project.Project, com.jetbrains.rd.util.lifetime.LifetimeDefinition>())

/** The lifetime of a project: it terminates when the project is disposed. */
val com.intellij.openapi.project.Project.lifetime: com.jetbrains.rd.util.lifetime.Lifetime
  get() = projectLifetimes.getOrPut(this) { defineNestedLifetime() }.lifetime
