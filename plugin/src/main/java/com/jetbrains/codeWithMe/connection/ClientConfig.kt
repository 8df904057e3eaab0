/*
 * Serializable description of a client: its name, platform, build, capability set, and optional
 * module list and JRE build and archive.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * The two URL properties are deprecated at ERROR level, so Kotlin code that references them fails
 * to compile, while the serializer still carries them.
 */
@Serializable
data class ClientConfig(
  val name: String,

  val platform: String,

  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val compatibleClientUrl: String,

  val clientBuild: String?,

  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val compatibleJreUrl: String?,

  val components: Set<Capability>,

  val modules: List<Module>? = null,

  val jreBuild: String? = null,
  val jreArchive: String? = null,
)
