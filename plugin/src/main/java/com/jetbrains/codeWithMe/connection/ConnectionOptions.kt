package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** The credentials of a connection, as named values; written as a plain object. */
@Serializable
@JvmInline
value class ConnectionOptions(val values: Map<String, String>)
