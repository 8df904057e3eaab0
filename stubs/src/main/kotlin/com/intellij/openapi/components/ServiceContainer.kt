// Stand-in for the host IDE's component container: services registered in plugin.xml are created once, on demand.
package com.intellij.openapi.components

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.Disposable
import java.util.concurrent.ConcurrentHashMap

/** Shared service lookup of the application and of a project; [serviceTag] names the descriptor's element. */
abstract class ServiceContainer(private val serviceTag: String) : ComponentManager {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  @Volatile private var disposed = false

  protected abstract fun constructorArguments(): Array<Any>

  /** Whether a registered service belongs here: one with a `client` attribute belongs to client sessions only. */
  protected open fun holds(registration: PluginDescriptors.Extension): Boolean = registration["client"] == null

  override fun <T> getService(serviceClass: Class<T>): T? {
    @Suppress("UNCHECKED_CAST")
    services[serviceClass]?.let { return it as T }
    val registered = PluginDescriptors.extensions("com.intellij.$serviceTag").filter { holds(it) }.firstOrNull {
      it["serviceInterface"] == serviceClass.name || (it["serviceInterface"] == null && it["serviceImplementation"] == serviceClass.name)
    }
    val instance: Any = when {
      registered != null -> PluginDescriptors.instantiate<Any>(registered["serviceImplementation"]!!, *constructorArguments())
      serviceClass.isAnnotationPresent(Service::class.java) -> PluginDescriptors.instantiate(serviceClass, *constructorArguments()) as Any
      else -> return null
    }
    @Suppress("UNCHECKED_CAST")
    return (services.putIfAbsent(serviceClass, instance) ?: instance) as T
  }

  override fun isDisposed(): Boolean = disposed

  override fun dispose() {
    disposed = true
    services.values.filterIsInstance<Disposable>().forEach { it.dispose() }
    services.clear()
  }
}
