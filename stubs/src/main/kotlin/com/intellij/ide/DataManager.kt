// Stand-in for the host IDE's data manager: the data providers registered on components.
package com.intellij.ide

import java.util.Collections
import java.util.WeakHashMap
import javax.swing.JComponent

object DataManager {
  /** Gives the data of one data id. */
  fun interface DataProvider {
    fun getData(dataId: String): Any?
  }

  private val providers = Collections.synchronizedMap(WeakHashMap<JComponent, DataProvider>())

  @JvmStatic
  fun registerDataProvider(component: JComponent, provider: DataProvider) {
    providers[component] = provider
  }

  @JvmStatic
  fun removeDataProvider(component: JComponent) {
    providers.remove(component)
  }

  @JvmStatic
  fun getInstance(): DataManager = this

  /** The data that the providers of [component] and of the components around it give, nearest first. */
  fun getDataContext(component: java.awt.Component?): com.intellij.openapi.actionSystem.DataContext =
    com.intellij.openapi.actionSystem.DataContext { dataId ->
      generateSequence(component) { it.parent }.filterIsInstance<JComponent>()
        .firstNotNullOfOrNull { providers[it]?.getData(dataId) }
    }

  @JvmStatic
  fun getDataProvider(component: JComponent): DataProvider? = providers[component]
}
