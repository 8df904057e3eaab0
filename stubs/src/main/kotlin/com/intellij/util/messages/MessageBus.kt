// Stand-in for the host IDE's message bus: a publisher of a topic calls every subscriber whose connection lives.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class MessageBus {
  private val subscribers = ConcurrentHashMap<Topic<*>, CopyOnWriteArrayList<Any>>()

  /** A connection whose subscriptions end when [parentDisposable] is disposed. */
  fun connect(parentDisposable: Disposable): MessageBusConnection {
    val connection = MessageBusConnection(this)
    Disposer.register(parentDisposable, connection)
    return connection
  }

  /** A connection that lives as long as the bus. */
  fun simpleConnect(): MessageBusConnection = connect()

  /** A connection that lives as long as the bus. */
  fun connect(): MessageBusConnection = MessageBusConnection(this)

  internal fun add(topic: Topic<*>, handler: Any) = subscribers.getOrPut(topic) { CopyOnWriteArrayList() }.add(handler)

  internal fun remove(topic: Topic<*>, handler: Any) = subscribers[topic]?.remove(handler)

  fun <L : Any> syncPublisher(topic: Topic<L>): L = topic.listenerClass.cast(
    Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { _, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
      subscribers[topic]?.forEach { method.invoke(it, *(args ?: emptyArray())) }
      null
    })
}

class MessageBusConnection internal constructor(private val bus: MessageBus) : Disposable {
  private val subscriptions = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    subscriptions.add(topic to handler)
    bus.add(topic, handler)
  }

  override fun dispose() {
    subscriptions.forEach { (topic, handler) -> bus.remove(topic, handler) }
    subscriptions.clear()
  }
}
