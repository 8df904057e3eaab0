package com.intellij.cwm.transport.http

/** Where a transport client sends its requests: the server's [url]. */
open class ClientConfig(val url: String)

/** The configuration of a client whose connection may be resumed: it names the client and its version. */
class ResumableClientConfig(url: String, val clientId: String, val clientVersion: String) : ClientConfig(url)

/** The configuration of a client that exchanges one-time tokens. */
class TokenExchangeClientConfig(url: String) : ClientConfig(url)
