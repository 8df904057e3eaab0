// Stand-in for the host IDE's registry of client sessions: sessions are registered until their disposable ends.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList

class ClientSessionsManager {
  private val appSessions = CopyOnWriteArrayList<ClientAppSession>()
  private val projectSessions = CopyOnWriteArrayList<ClientProjectSession>()

  fun registerSession(disposable: Disposable, session: ClientAppSession) {
    appSessions.add(session)
    Disposer.register(disposable) { appSessions.remove(session) }
  }

  fun registerSession(disposable: Disposable, session: ClientProjectSession) {
    projectSessions.add(session)
    Disposer.register(disposable) { projectSessions.remove(session) }
  }

  fun appSessions(): List<ClientAppSession> = appSessions.toList()

  fun projectSessions(): List<ClientProjectSession> = projectSessions.toList()

  companion object {
    private val instance = ClientSessionsManager()

    @JvmStatic
    fun getInstance(): ClientSessionsManager = instance

    @JvmStatic
    fun getAppSession(clientId: ClientId): ClientAppSession? = instance.appSessions.firstOrNull { it.clientId == clientId }

    @JvmStatic
    fun getAppSessions(kind: ClientKind): List<ClientAppSession> = instance.appSessions.filter { kind.matches(it) }

    @JvmStatic
    fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
      instance.projectSessions.filter { it.project == project && kind.matches(it.appSession) }

    @JvmStatic
    fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
      instance.projectSessions.firstOrNull { it.project == project && it.clientId == clientId }
  }
}
