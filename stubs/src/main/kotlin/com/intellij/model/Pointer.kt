// Stand-in for the host IDE's pointer: a handle that gives its object back while the object is still valid.
package com.intellij.model

fun interface Pointer<T> {
  fun dereference(): T?
}
