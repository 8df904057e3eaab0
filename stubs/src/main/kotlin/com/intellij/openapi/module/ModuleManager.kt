// Stand-in for the host IDE's module manager of a project: its modules, and its unloaded modules by content root.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ModuleManager private constructor() {
  val modules: MutableList<Module> = CopyOnWriteArrayList()
  private val unloaded = CopyOnWriteArrayList<Pair<String, UnloadedModuleDescription>>()

  fun addUnloadedModule(contentRootPath: String, description: UnloadedModuleDescription) {
    unloaded.add(contentRootPath to description)
  }

  fun findUnloadedModuleByContentRoot(root: VirtualFile): String? = unloaded.firstOrNull { it.first == root.path }?.second?.name

  fun getUnloadedModuleDescription(name: String): UnloadedModuleDescription? = unloaded.firstOrNull { it.second.name == name }?.second

  companion object {
    private val managers = Collections.synchronizedMap(WeakHashMap<Project, ModuleManager>())

    @JvmStatic
    fun getInstance(project: Project): ModuleManager = managers.getOrPut(project) { ModuleManager() }
  }
}
