// Stand-in for the maker's reactive framework: a property that notifies when its value changes.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

class Property<T>(initial: T) : IProperty<T> {
  private val signal = Signal<T>()
  @Volatile private var current: T = initial

  override val change: ISource<T> get() = signal

  override var value: T
    get() = current
    set(newValue) = set(newValue)

  override fun set(newValue: T) {
    if (current == newValue) return
    current = newValue
    signal.fire(newValue)
  }

  /** Calls [handler] with the current value, then with each new one. */
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    signal.advise(lifetime, handler)
    handler(current)
  }

  override fun toString(): String = "Property($current)"
}
