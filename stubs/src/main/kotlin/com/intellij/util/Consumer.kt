// Stand-in for the host IDE's consumer of a value.
package com.intellij.util

fun interface Consumer<T> {
  fun consume(t: T)
}
