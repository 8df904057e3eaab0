package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import javax.swing.JComponent

/** The client's share of the host's settings pages in one session: a direct transfer cache per project. */
internal class ThinClientRemoteSettingsManager : Disposable {
  private val caches = HashMap<Project?, DirectTransferComponentsCache>()

  fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache =
    synchronized(caches) { caches.getOrPut(project) { DirectTransferComponentsCache(DIRECT_TRANSFER_CACHE_SIZE) } }

  override fun dispose() = synchronized(caches) { caches.clear() }

  /** The last [capacity] host components shown, newest last; the one pushed out is handed to its eviction action. */
  class DirectTransferComponentsCache(private val capacity: Int) {
    private val components = LinkedHashMap<JComponent, () -> Unit>()

    fun putAsFirst(component: JComponent, onEvict: () -> Unit) {
      components.remove(component)
      components[component] = onEvict
      if (components.size > capacity) {
        val eldest = components.keys.first()
        components.remove(eldest)?.invoke()
      }
    }

    fun contains(component: JComponent): Boolean = component in components

    fun remove(component: JComponent) {
      components.remove(component)
    }
  }

  companion object {
    private const val DIRECT_TRANSFER_CACHE_SIZE = 5

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager = session.service()
  }
}
