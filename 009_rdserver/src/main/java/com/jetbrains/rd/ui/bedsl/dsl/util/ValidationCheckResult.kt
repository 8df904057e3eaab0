// Stand-in for the maker's UI-model DSL: the outcome of checking a text. It lives beside the protocol models it
// uses (stubs/ is compiled before them).
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

data class ValidationCheckResult(val message: String? = null, val states: ValidationStates)
