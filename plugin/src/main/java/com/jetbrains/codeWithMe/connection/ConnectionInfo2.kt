/*
 * Serializable record of a connection: a required key plus optional text fields defaulting to
 * null.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * Decoding fails if key is absent, and absent optional fields become null.
 */
@Serializable
public data class ConnectionInfo2(
  val key: String,
  val title: String? = null,
  val version: String? = null,
  val label: String? = null,
  val description: String? = null,
  val extra: String? = null
)
