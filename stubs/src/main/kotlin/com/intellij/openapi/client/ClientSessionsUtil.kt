// Stand-in for the host IDE's lookup of the current client's session.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  /** The application session of the current client. */
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun getCurrentSession(application: Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current) ?: error("No session of client ${ClientId.current} is registered")
}
