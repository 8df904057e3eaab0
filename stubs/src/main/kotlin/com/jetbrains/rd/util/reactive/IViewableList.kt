// Stand-in for the maker's reactive framework: a list that tells its handlers each insertion and removal.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

interface IViewableList<T> : List<T>, ISource<IViewableList.Event<T>> {
  sealed class Event<T>(val index: Int) {
    class Add<T>(index: Int, val newValue: T) : Event<T>(index)
    class Remove<T>(index: Int, val oldValue: T) : Event<T>(index)
    class Update<T>(index: Int, val oldValue: T, val newValue: T) : Event<T>(index)
  }

  /** Calls [handler] for each element with its index and a lifetime that ends when the element is removed or replaced. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val elementLifetimes = ArrayList<LifetimeDefinition>()
    advise(lifetime) { event ->
      when (event) {
        is Event.Add -> lifetime.createNested().also { elementLifetimes.add(event.index, it); handler(it, event.index, event.newValue) }
        is Event.Remove -> elementLifetimes.removeAt(event.index).terminate()
        is Event.Update -> {
          elementLifetimes[event.index].terminate()
          lifetime.createNested().also { elementLifetimes[event.index] = it; handler(it, event.index, event.newValue) }
        }
      }
    }
  }
}
