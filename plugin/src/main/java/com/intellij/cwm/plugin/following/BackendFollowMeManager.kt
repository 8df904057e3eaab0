package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.util.lifetime

/** The host's registry of a project's users and their following, from the project's start with the host's own user. */
internal class BackendFollowMeManager(project: Project) : FollowMeManager(project.lifetime) {
  init {
    application.invokeAndWait { initializeHostUser(project.lifetime) }
  }

  override fun assertIsDispatchThread() = ThreadingAssertions.assertEventDispatchThread()

  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    LOG.info("Following of $who retargeted from ${whomUser.name} to $transitiveFollowId, whom ${whomUser.name} follows")
  }

  private companion object {
    private val LOG = Logger.getInstance(BackendFollowMeManager::class.java)
  }
}
