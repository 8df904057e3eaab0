// Stand-in for the host IDE's action event.
package com.intellij.openapi.actionSystem

class AnActionEvent(val dataContext: DataContext, val presentation: Presentation, val place: String) {
  fun getData(dataId: String): Any? = dataContext.getData(dataId)

  fun <T> getData(key: DataKey<T>): T? = dataContext.getData(key)

  companion object {
    @JvmStatic
    fun createFromAnAction(action: AnAction, place: String, dataContext: DataContext): AnActionEvent =
      AnActionEvent(dataContext, action.templatePresentation.clone(), place)
  }
}
