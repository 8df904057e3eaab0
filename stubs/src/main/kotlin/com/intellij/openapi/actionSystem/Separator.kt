// Stand-in for the host IDE's separator between actions in a menu or a list.
package com.intellij.openapi.actionSystem

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
