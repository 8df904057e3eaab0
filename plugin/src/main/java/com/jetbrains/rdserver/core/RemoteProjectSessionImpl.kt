package com.jetbrains.rdserver.core

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** A remote client's session in one project: its protocol model of the project and its own project services. */
class RemoteProjectSessionImpl(
  override val project: Project,
  override val appSession: RemoteAppSessionImpl,
  val solution: Solution = Solution(project.getName()),
) : ServiceContainer("projectService"), ClientProjectSession {
  private val scope = CoroutineScope(SupervisorJob())

  override fun holds(registration: PluginDescriptors.Extension): Boolean =
    registration["client"] in RemoteAppSessionImpl.CLIENT_KINDS

  override fun constructorArguments(): Array<Any> = arrayOf(this, project, scope)

  /** Creates the session's services that plugin.xml marks `preload="true"`. */
  fun preloadServices(scope: CoroutineScope) {
    PluginDescriptors.extensions("com.intellij.projectService")
      .filter { holds(it) && it["preload"] == "true" }
      .forEach { getService(Class.forName(it["serviceInterface"] ?: it["serviceImplementation"]!!)) }
  }

  override fun dispose() {
    scope.cancel()
    super.dispose()
  }

  override fun toString(): String = "RemoteProjectSession(${appSession.clientId}, ${project.getName()})"
}
