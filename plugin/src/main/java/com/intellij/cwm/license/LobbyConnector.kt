package com.intellij.cwm.license

import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.ConcurrentHashMap

/** The connections of projects to a lobby server. */
class LobbyConnector private constructor() {
  private val connectors = ConcurrentHashMap<Project, ProjectLobbyConnector>()

  fun forProject(project: Project): ProjectLobbyConnector = connectors.computeIfAbsent(project) { ProjectLobbyConnector() }

  /** One project's lobby server: its address, once set, and the fingerprint of the client it is for. */
  class ProjectLobbyConnector {
    private val serverUri = CompletableFuture<URI>()

    @Volatile
    var clientFingerprint: Int? = null
      private set

    fun setServerUrl(url: String, fingerprint: Int) {
      clientFingerprint = fingerprint
      serverUri.complete(URI(url))
    }

    /** Completes with the server's address once it is set. */
    fun getFuture(): CompletionStage<URI> = serverUri
  }

  companion object {
    val instance: LobbyConnector = LobbyConnector()
  }
}
