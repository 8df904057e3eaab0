package com.jetbrains.thinclient.bootstrap

/** The client session's settings, read from system properties at start. */
object SessionSettings {
  /** The session's token; a session started without one has none, and that is an error. */
  fun token(): String = System.getProperty("thinclient.session.token") ?: throw IllegalStateException("No session token")
}
