// Stand-in for the host IDE's extension points: the extensions plugin.xml registers under the point's name, created
// once each (an `implementation` attribute names the class, or [bean] makes a bean of the registered attributes).
package com.intellij.openapi.extensions

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

class ExtensionPointName<T : Any>(val name: String, private val bean: ((PluginDescriptors.Extension) -> T)? = null) {
  private val registered: List<T> by lazy {
    PluginDescriptors.extensions(name).map { bean?.invoke(it) ?: PluginDescriptors.instantiate<T>(it["implementation"]!!) }
  }
  private val added = java.util.concurrent.CopyOnWriteArrayList<T>()

  val extensionList: List<T> get() = registered + added

  /** Adds [extension] until [parentDisposable] is disposed, as a dynamically loaded plug-in would. */
  fun registerExtension(extension: T, parentDisposable: com.intellij.openapi.Disposable) {
    added.add(extension)
    com.intellij.openapi.util.Disposer.register(parentDisposable) { added.remove(extension) }
  }

  fun getExtensions(project: Project?): List<T> = extensionList

  /** The first extension that [predicate] accepts; an extension whose check fails is logged and skipped. */
  fun findFirstSafe(predicate: (T) -> Boolean): T? = extensionList.firstOrNull {
    try {
      predicate(it)
    }
    catch (e: Exception) {
      Logger.getInstance(ExtensionPointName::class.java).error(e)
      false
    }
  }

  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}
