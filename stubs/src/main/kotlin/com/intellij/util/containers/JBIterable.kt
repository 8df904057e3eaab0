// Stand-in for the host IDE's lazy iterable: its items, walked again at each use.
package com.intellij.util.containers

open class JBIterable<T>(private val items: Iterable<T>) : Iterable<T> {
  override fun iterator(): Iterator<T> = items.iterator()

  fun skip(count: Int): JBIterable<T> = JBIterable(Iterable { items.asSequence().drop(count).iterator() })

  fun filter(condition: (T) -> Boolean): JBIterable<T> = JBIterable(Iterable { items.asSequence().filter(condition).iterator() })

  /** The first item, or null when there is none. */
  fun first(): T? = items.firstOrNull()

  companion object {
    @JvmStatic
    fun <T> from(items: Iterable<T>?): JBIterable<T> = JBIterable(items ?: emptyList())
  }
}
