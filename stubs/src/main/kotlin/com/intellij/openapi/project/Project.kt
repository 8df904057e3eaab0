// Stand-in for the host IDE's project: a name, a base path and its own services from plugin.xml.
package com.intellij.openapi.project

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ServiceContainer

interface Project : ComponentManager {
  fun getName(): String
  fun getBasePath(): String?
  fun isDefault(): Boolean = false
  fun isOpen(): Boolean = !isDisposed()
  val messageBus: com.intellij.util.messages.MessageBus get() = error("No message bus in ${getName()}")
}

/** The host stand-in's project. */
open class ProjectImpl(private val name: String, private val basePath: String?) : ServiceContainer("projectService"), Project {
  override fun getName(): String = name
  override fun getBasePath(): String? = basePath
  override val messageBus: com.intellij.util.messages.MessageBus = com.intellij.util.messages.MessageBus()
  override fun constructorArguments(): Array<Any> = arrayOf(this, kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob()))
  override fun toString(): String = "Project($name)"

  init {
    ProjectManager.made.add(this)
  }
}
