package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.launch

/** Joins a client's project-view pane to the host's model of it, for as long as [lifetime] lasts. */
class ThinClientProjectViewPaneBinding(val project: Project, val lifetime: Lifetime, val model: ThinClientProjectViewPaneModel) {
  fun navigate(ids: List<Int>, requestFocus: Boolean, rightSplit: Boolean = false) {
    if (ids.isEmpty()) return
    lifetime.coroutineScope.launch {
      model.navigate.startSuspending(lifetime, ThinClientProjectViewPaneModel.NavigateRequest(ids, requestFocus, rightSplit))
    }
  }
}
