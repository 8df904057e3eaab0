// Stand-in for the host IDE's action event.
package com.intellij.openapi.actionSystem

class AnActionEvent(val dataContext: DataContext, val presentation: Presentation, val place: String) {
  /** The mouse or key event that started the action, if any. */
  var inputEvent: java.awt.event.InputEvent? = null

  var uiKind: ActionUiKind = ActionUiKind.NONE

  val actionManager: ActionManager get() = ActionManager.getInstance()

  fun getData(dataId: String): Any? = dataContext.getData(dataId)

  fun <T> getData(key: DataKey<T>): T? = dataContext.getData(key)

  companion object {
    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind,
                    event: java.awt.event.InputEvent?): AnActionEvent =
      AnActionEvent(dataContext, presentation ?: Presentation(), place).also {
        it.inputEvent = event
        it.uiKind = uiKind
      }

    @JvmStatic
    fun createEvent(action: AnAction, dataContext: DataContext, presentation: Presentation?, place: String,
                    uiKind: ActionUiKind, event: java.awt.event.InputEvent?): AnActionEvent =
      createEvent(dataContext, presentation ?: action.templatePresentation.clone(), place, uiKind, event)

    @JvmStatic
    fun createFromAnAction(action: AnAction, place: String, dataContext: DataContext): AnActionEvent =
      AnActionEvent(dataContext, action.templatePresentation.clone(), place)
  }
}
