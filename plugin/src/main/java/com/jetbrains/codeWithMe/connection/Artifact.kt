package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** A downloadable artifact; its URL identifies it. */
@Serializable
data class Artifact(val url: String)
