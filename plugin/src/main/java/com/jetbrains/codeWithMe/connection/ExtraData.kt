package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** Further data of a connection, as named values; written as a plain object. */
@Serializable
@JvmInline
value class ExtraData(val values: Map<String, String>)
