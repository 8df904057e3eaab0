// Stand-in for the host IDE's opening of the selected items: each navigatable of the context that can navigate does.
package com.intellij.util

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext

object OpenSourceUtil {
  @JvmStatic
  fun openSourcesFrom(context: DataContext, requestFocus: Boolean) {
    context.getData(CommonDataKeys.NAVIGATABLE_ARRAY)?.filter { it.canNavigate() }?.forEach { it.navigate(requestFocus) }
  }
}
