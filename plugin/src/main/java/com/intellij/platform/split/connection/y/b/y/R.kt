package com.intellij.platform.split.connection.y.b.y

/** Where a connection attempt goes: the peer's host and port. */
class R(val host: String, val port: Int)
