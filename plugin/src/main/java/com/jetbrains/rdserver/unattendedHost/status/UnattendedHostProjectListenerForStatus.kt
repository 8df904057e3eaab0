/*
 * On project startup, starts the recent-tracking loop for the project, but only when tracking data
 * exists and the app runs as a remote development host.
 */
package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.idea.AppMode
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

class UnattendedHostProjectListenerForStatus : ProjectActivity {
  override suspend fun execute(project: Project) {
    // A null result ends the activity here, before the host-mode check runs.
    UnattendedHostRecentTrackingHelper.getRecentTrackingDatas() ?: return

    if (!AppMode.isRemoteDevHost()) return

    UnattendedHostRecentTrackingHelper.projectRecentTrackingLoop(project)
  }
}
