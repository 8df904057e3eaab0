package com.jetbrains.thinclient.connection

/** What a connection flow gives: a connection to start, or why there is none. */
interface Connection {
  val label: String

  suspend fun start()
}
