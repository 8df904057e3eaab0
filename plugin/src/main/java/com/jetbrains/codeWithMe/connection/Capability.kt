package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** A capability of a client or a host, by its id; written as the bare id. */
@Serializable
@JvmInline
value class Capability(val id: String)
