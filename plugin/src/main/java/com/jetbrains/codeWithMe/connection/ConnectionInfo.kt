/*
 * Holds one connection target as an immutable serializable record: a name, server and relay
 * addresses, a permission set and participant list, plus optional credentials, token, port and
 * extra data.
 */
package com.jetbrains.codeWithMe.connection

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Both URI fields are encoded through UriSerializer; properties with defaults may be missing from
 * decoded input, but permissions and participants must be present.
 */
@Serializable
public data class ConnectionInfo constructor(
    public val name: String,
    public val description: String? = null,
    @Serializable(with = UriSerializer::class)
    public val serverUri: URI,
    @Serializable(with = UriSerializer::class)
    public val relayUri: URI,
    public val credentials: com.jetbrains.codeWithMe.connection.ConnectionOptions? = null,
    public val permissions: kotlin.collections.Set<com.jetbrains.codeWithMe.connection.Feature>,
    public val token: String? = null,
    public val participants: kotlin.collections.List<com.jetbrains.codeWithMe.connection.ConfigItem>,
    public val port: kotlin.Int? = null,
    public val extra: com.jetbrains.codeWithMe.connection.ExtraData? = null
)
