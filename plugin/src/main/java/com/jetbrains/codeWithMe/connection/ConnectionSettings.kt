/*
 * Holds one connection's settings as an immutable value for kotlinx.serialization; name, id, kind,
 * from and to are required, and the rest default to null or false.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * Decoding fails if a required field is missing, while absent optional fields take their defaults.
 */
@Serializable
data class ConnectionSettings(
  val name: String,
  val id: String,
  val kind: Protocol,

  val alias: String? = null,
  val description: String? = null,
  val from: Artifact,
  val to: Artifact,
  val active: Boolean = false,
  val routes: List<Artifact>? = null,
  val fallback: Artifact? = null,
  val preferred: Extras? = null,
  val tags: Set<Capability>? = null,

  val secure: Boolean? = null,
  val token: String? = null,
  val options: Map<String, String>? = null,
  val comment: String? = null,
  val properties: Boolean? = null,
)
