// Stand-in for the maker's UI-model DSL: the outcome of checking a text. It lives beside the protocol models it
// uses (stubs/ is compiled before them).
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

data class ValidationCheckResult(val message: String? = null, val states: ValidationStates) {
  /** A failed check that says [message]. */
  constructor(message: String) : this(message, ValidationStates.validationError)

  /** A check with [message] and [details] (a longer text the client may show). */
  constructor(message: String?, details: String?, states: ValidationStates) : this(listOfNotNull(message, details).joinToString("\n").ifEmpty { null }, states)
}
