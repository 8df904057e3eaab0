// Stand-in for the maker's reactive framework: a mutable map whose changes are told to the advised handlers; a new
// handler first hears the present entries as additions.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

class ViewableMap<K : Any, V : Any> : AbstractMutableMap<K, V>(), IViewableMap<K, V> {
  private val map = LinkedHashMap<K, V>()
  private val signal = Signal<IViewableMap.Event<K, V>>()

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = map.entries

  override fun put(key: K, value: V): V? {
    val old = map.put(key, value)
    when {
      old == null -> signal.fire(IViewableMap.Event.Add(key, value))
      old != value -> signal.fire(IViewableMap.Event.Update(key, old, value))
    }
    return old
  }

  override fun remove(key: K): V? {
    val old = map.remove(key) ?: return null
    signal.fire(IViewableMap.Event.Remove(key, old))
    return old
  }

  override fun clear() {
    map.keys.toList().forEach { remove(it) }
  }

  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    signal.advise(lifetime, handler)
    map.toList().forEach { (key, value) -> handler(IViewableMap.Event.Add(key, value)) }
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
    advise(lifetime) { event ->
      entryLifetimes.remove(event.key)?.terminate()
      val newValue = when (event) {
        is IViewableMap.Event.Add -> event.newValue
        is IViewableMap.Event.Update -> event.newValue
        is IViewableMap.Event.Remove -> return@advise
      }
      val entryLifetime = lifetime.createNested()
      entryLifetimes[event.key] = entryLifetime
      handler(entryLifetime, event.key, newValue)
    }
  }
}
