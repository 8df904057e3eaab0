package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** Further settings of a peer, as named values; written as a plain object. */
@Serializable
@JvmInline
value class Extras(val values: Map<String, String>)
