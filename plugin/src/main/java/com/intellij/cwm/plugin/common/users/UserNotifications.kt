package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RdUserModel

/** What a user is told about following. */
object UserNotifications {
  /** Asks whether to follow [user], who asked for it; a forced request is followed without asking. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, follow: () -> Unit) {
    if (force || Messages.showYesNoDialog(project, CodeWithMeCommonBundle.message("users.follow.request.text", user.name),
                                          CodeWithMeCommonBundle.message("users.follow.request.title"), null) == Messages.YES) {
      follow()
    }
  }

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    Messages.showMessageDialog(project, CodeWithMeCommonBundle.message("users.follow.retarget.text", fromUser.name, toUser.name),
                               CodeWithMeCommonBundle.message("users.follow.retarget.title"), null)
  }
}
