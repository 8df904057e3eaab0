// Stand-in for the host IDE's frontend project session: a client's share of a project, with the protocol model of
// that project. It lives beside the thin client because the model (Solution) is the program's own class (stubs/ is
// compiled before it).
@file:JvmName("FrontendProjectSessionKt")
package com.jetbrains.rdclient.client

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution

@Service(Service.Level.PROJECT)
class FrontendProjectSession(val project: Project) {
  val solution: Solution = Solution(project.getName())
}

val Project.frontendProjectSession: FrontendProjectSession
  get() = service<FrontendProjectSession>()

/** The protocol model of the project that the session shares with its host. */
val FrontendProjectSession.protocolModel: Solution
  get() = solution
