package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** A participant of a connection, by its id; written as the bare id. */
@Serializable
@JvmInline
value class ConfigItem(val id: String)
