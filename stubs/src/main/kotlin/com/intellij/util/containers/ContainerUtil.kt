// Stand-in for the host IDE's collection helpers.
package com.intellij.util.containers

import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Function
import java.util.function.Predicate

object ContainerUtil {
  @JvmStatic fun <T> find(items: Iterable<T>, condition: Predicate<in T>): T? = items.firstOrNull { condition.test(it) }

  @JvmStatic fun <T> find(items: Array<T>, condition: Predicate<in T>): T? = items.firstOrNull { condition.test(it) }

  @JvmStatic fun <T> exists(items: Iterable<T>, condition: Predicate<in T>): Boolean = items.any { condition.test(it) }

  @JvmStatic fun <T, V> map(items: Iterable<T>, mapping: Function<in T, out V>): List<V> = items.map { mapping.apply(it) }

  @JvmStatic
  fun <T> createConcurrentList(): ConcurrentList<T> = LockFreeList()

  private class LockFreeList<T>(private val list: CopyOnWriteArrayList<T> = CopyOnWriteArrayList()) : ConcurrentList<T>, MutableList<T> by list
}
