// Stand-in for the host IDE's extended component container.
package com.intellij.openapi.components

interface ComponentManagerEx : ComponentManager {
  suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T =
    getService(serviceClass) ?: error("No service ${serviceClass.name} is registered")
}
