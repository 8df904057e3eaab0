// Stand-in for the maker's reactive framework: a settable property that may not have a value yet.
package com.jetbrains.rd.util.reactive

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(newValue: T)
}
