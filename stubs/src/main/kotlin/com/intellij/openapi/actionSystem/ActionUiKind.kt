// Stand-in for the host IDE's kinds of UI that an action is shown in.
package com.intellij.openapi.actionSystem

enum class ActionUiKind { NONE, TOOLBAR, POPUP, MAIN_MENU }
