package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** A feature a connection permits, by its id; written as the bare id. */
@Serializable
@JvmInline
value class Feature(val id: String)
