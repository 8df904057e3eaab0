// Stand-in for the host IDE's action registry: the actions that plugin.xml registers, created once.
package com.intellij.openapi.actionSystem

import com.intellij.ide.plugins.PluginDescriptors
import java.util.concurrent.ConcurrentHashMap

open class ActionManager protected constructor() {
  private val actions = ConcurrentHashMap<String, AnAction>()

  fun getAction(id: String): AnAction? {
    actions[id]?.let { return it }
    val registered = PluginDescriptors.extensions("actions.action").firstOrNull { it["id"] == id } ?: return null
    return actions.computeIfAbsent(id) { PluginDescriptors.instantiate<AnAction>(registered["class"]!!) }
  }

  /** Updates the action for [place] and performs it when it is enabled; answers whether it was performed. */
  fun tryToExecute(action: AnAction, place: String, dataContext: DataContext = DataContext.EMPTY_CONTEXT): Boolean {
    val event = AnActionEvent.createFromAnAction(action, place, dataContext)
    action.update(event)
    if (!event.presentation.isEnabled) return false
    action.actionPerformed(event)
    return true
  }

  companion object {
    private val instance: ActionManager = com.intellij.openapi.actionSystem.ex.ActionManagerEx()

    @JvmStatic
    fun getInstance(): ActionManager = instance
  }
}
