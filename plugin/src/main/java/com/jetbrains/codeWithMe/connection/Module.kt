package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** A module of a peer, by its id; written as the bare id. */
@Serializable
@JvmInline
value class Module(val id: String)
