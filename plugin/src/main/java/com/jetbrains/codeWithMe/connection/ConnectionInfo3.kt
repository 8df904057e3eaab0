package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * @param productCode Product code
 * @param buildNumber Client build number
 * @param clientArtifact Represents the client artifact as an object
 * @param jreArtifact Represents the JRE artifact as an object
 *
 * @param compatibleClientUrl url to download client, uniquely identifies the client artifact
 * @param clientDownloadUrl URL to download client, deprecated, use compatibleClientUrl.
 * @param compatibleJreUrl URL to jre distributive, uniquely identifies the jre artifact
 * @param jreDownloadUrl  URL to download JRE, deprecated, use compatibleJreUrl.
 *
 * @param modules all modules that are present on server side of the peer
 *
 *  @param launcherArtifact the launcher Artifact to be downloaded
 */
@Serializable
data class ConnectionInfo3(
  val productCode: String,
  val buildNumber: String,
  val clientArtifact: Artifact? = null,
  val jreArtifact: Artifact? = null,
  val compatibleClientUrl: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientDownloadUrl: String,
  val compatibleJreUrl: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreDownloadUrl: String?,
  val platform: Platform? = null,
  val modules: List<Artifact>,
  val launcherArtifact: Artifact? = null,
  val extras: Extras? = null,
  val capabilities: Set<Capability>,
  val agentId: String? = null,
  val workspaceId: String? = null,
  val debugArtifact: Artifact? = null,
)
