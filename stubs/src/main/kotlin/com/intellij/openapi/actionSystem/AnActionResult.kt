// Stand-in for the host IDE's outcome of performing an action.
package com.intellij.openapi.actionSystem

class AnActionResult(val isPerformed: Boolean)
