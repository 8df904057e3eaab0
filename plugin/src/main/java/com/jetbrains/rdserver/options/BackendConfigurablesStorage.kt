package com.jetbrains.rdserver.options

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.rd.platform.rdProjectId

/** The host's settings pages, as a client may open them: each page by the id of its group and its place there. */
internal class BackendConfigurablesStorage(project: Project?) {
  private val groups = ShowSettingsUtilImpl.getConfigurableGroups(project, true)
  private val projectId = project?.rdProjectId
  private val byId: Map<String, Configurable> = groups.withIndex().flatMap { (groupIndex, group) ->
    group.configurables.withIndex().map { (index, configurable) -> "$groupIndex.$index" to configurable }
  }.toMap()

  val configurables: Array<Configurable> get() = byId.values.toTypedArray()

  val configurablesInfos: List<ConfigurableInfo> get() = byId.map { (id, it) -> ConfigurableInfo(id, it.displayName, id.substringBefore('.'),
                                                                                   isTopComponentProvider = it.asTopComponentProvider() != null,
                                                                                   projectId = projectId, className = it.javaClass.name) }

  val groupInfos: List<ConfigurableGroupInfo> get() = groups.withIndex().map { (index, group) -> ConfigurableGroupInfo("$index", group.displayName) }

  fun getConfigurable(id: String): Configurable? = byId[id]
}

internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider
