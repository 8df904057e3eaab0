package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** The protocol a connection speaks, by its id; written as the bare id. */
@Serializable
@JvmInline
value class Protocol(val id: String)
