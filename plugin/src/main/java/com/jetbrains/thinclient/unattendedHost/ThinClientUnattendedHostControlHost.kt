package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** The thin client's side of the control of an unattended host: the control session, while there is one. */
@Service
class ThinClientUnattendedHostControlHost {
  val session: Property<ControlSession?> = Property(null)

  class ControlSession(val model: ControlModel)

  class ControlModel {
    val session: Property<SessionModel?> = Property(null)
  }

  /** The controlled host's session: the controller may send a user away from it. */
  class SessionModel {
    val kickUser: Signal<RdUserId> = Signal()
  }

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}
