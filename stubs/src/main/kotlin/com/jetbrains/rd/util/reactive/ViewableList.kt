// Stand-in for the maker's reactive framework: a mutable list whose changes are told to the advised handlers; a new
// handler first hears the present elements as additions.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

class ViewableList<T> : AbstractMutableList<T>(), IViewableList<T> {
  private val items = ArrayList<T>()
  private val signal = Signal<IViewableList.Event<T>>()

  override val size: Int get() = items.size

  override fun get(index: Int): T = items[index]

  override fun add(index: Int, element: T) {
    items.add(index, element)
    signal.fire(IViewableList.Event.Add(index, element))
  }

  override fun removeAt(index: Int): T {
    val old = items.removeAt(index)
    signal.fire(IViewableList.Event.Remove(index, old))
    return old
  }

  override fun set(index: Int, element: T): T {
    val old = items.set(index, element)
    signal.fire(IViewableList.Event.Update(index, old, element))
    return old
  }

  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
    signal.advise(lifetime, handler)
    items.toList().forEachIndexed { index, item -> handler(IViewableList.Event.Add(index, item)) }
  }
}
