package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

/** The users of a project's session as this side sees them: who is there, who is me, whom I follow, who follows me. */
abstract class UserManager(protected val project: Project) : LifetimedService() {
  /** Whether session actions may be taken from this side. */
  open val cwmActionsAllowed: Boolean get() = true

  val connectableUsers: ViewableList<ConnectableUser> = ViewableList()

  protected val followersList: ViewableList<RdUserModel> = ViewableList()
  val followers: IViewableList<RdUserModel> get() = followersList

  private val meProperty = Property<RdUserModel?>(null)
  val me: IPropertyView<RdUserModel?> get() = meProperty

  protected val leadProperty = Property<RdUserModel?>(null)
  val lead: IPropertyView<RdUserModel?> get() = leadProperty

  /** The last user followed before the latest change. */
  var recentLead: IPropertyView<RdUserModel?> = Property(null)
    protected set

  protected val sessionEnabledProperty = Property(false)
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty

  /** Adds [user] while [lifetime] lives; the user of this side's client is [me]. */
  fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    connectableUsers.addUnique(lifetime, ConnectableUser(user, Property(false)))
    if (user.userId.clientIdValue == ClientId.current.value) {
      meProperty.set(user)
      lifetime.onTermination { if (meProperty.value == user) meProperty.set(null) }
    }
  }

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  abstract fun getUserById(id: RdUserId): RdUserModel?
  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** The actions on [user] that this side offers: follow (or stop following) and jump to. */
  open fun createUserActions(user: RdUserModel): List<AnAction> = listOf(
    action(CodeWithMeCommonBundle.message("users.action.follow", user.name)) {
      if (lead.value == user) stopFollowing() else startFollowing(user)
    },
    action(CodeWithMeCommonBundle.message("users.action.jump", user.name)) { jumpTo(user) })

  /** An action that sends [user] away from the host's [session]. */
  fun createKickAction(session: ThinClientUnattendedHostControlHost.SessionModel, user: RdUserModel): AnAction =
    action(CodeWithMeCommonBundle.message("users.action.kick", user.name)) { session.kickUser.fire(user.userId) }

  private fun action(text: String, perform: () -> Unit): AnAction = object : AnAction(text) {
    override fun actionPerformed(e: AnActionEvent) = perform()
  }

  companion object {
    fun getInstance(project: Project): UserManager = project.service()
  }
}

/** Whether this is the host's own user. */
val RdUserModel.isHost: Boolean get() = userId.clientIdValue == ClientId.localId.value
