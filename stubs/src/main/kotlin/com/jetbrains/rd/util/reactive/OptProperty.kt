// Stand-in for the maker's reactive framework: a property without a value until one is set; it notifies each change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

class OptProperty<T : Any>() : IOptProperty<T> {
  constructor(initial: T) : this() {
    current = initial
  }

  private val signal = Signal<T>()
  @Volatile private var current: T? = null

  override val valueOrNull: T? get() = current
  override val change: ISource<T> get() = signal

  override fun set(newValue: T) {
    if (current == newValue) return
    current = newValue
    signal.fire(newValue)
  }

  /** Calls [handler] with the value when there is one, then with each new one. */
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    signal.advise(lifetime, handler)
    current?.let(handler)
  }
}
