// Stand-in for the host IDE's drag-and-drop registry: the sources and targets registered on each component.
package com.intellij.ide.dnd

import java.util.Collections
import java.util.WeakHashMap
import javax.swing.JComponent

class DnDManager private constructor() {
  private val sources = Collections.synchronizedMap(WeakHashMap<JComponent, DnDSource>())
  private val targets = Collections.synchronizedMap(WeakHashMap<JComponent, DnDTarget>())

  fun registerSource(source: DnDSource, component: JComponent) {
    sources[component] = source
  }

  fun registerTarget(target: DnDTarget, component: JComponent) {
    targets[component] = target
  }

  fun getSource(component: JComponent): DnDSource? = sources[component]

  fun getTarget(component: JComponent): DnDTarget? = targets[component]

  companion object {
    private val instance = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = instance
  }
}
