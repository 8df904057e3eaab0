package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** The platform an artifact is built for, by its id; written as the bare id. */
@Serializable
@JvmInline
value class Platform(val id: String)
