// Stand-in for the rd framework's collection helpers.
@file:JvmName("RdUtilKt")
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Puts [value] under [key] while [lifetime] lives; the entry is removed when it terminates. */
fun <K, V> MutableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  if (!lifetime.onTerminationIfAlive { remove(key, value) }) return
  put(key, value)
}

/** Logs [message] with [throwable] as an error. */
fun Logger.error(message: Any?, throwable: Throwable? = null) = log(LogLevel.Error, message, throwable)

/** Adds [value] while [lifetime] lives, unless the list holds it already; it is removed when the lifetime terminates. */
fun <T> MutableList<T>.addUnique(lifetime: Lifetime, value: T) {
  if (contains(value)) return
  if (!lifetime.onTerminationIfAlive { remove(value) }) return
  add(value)
}
