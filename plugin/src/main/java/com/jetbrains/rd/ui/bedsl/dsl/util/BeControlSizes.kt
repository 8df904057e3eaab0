// Stand-in for the maker's UI-model DSL: control sizes. It lives beside the protocol models it builds (stubs/ is
// compiled before them).
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeDefault

object BeControlSizes {
  val defaultSize: BeControlSize = BeControlSizeDefault()
}
