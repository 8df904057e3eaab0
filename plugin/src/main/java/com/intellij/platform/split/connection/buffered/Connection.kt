package com.intellij.platform.split.connection.buffered

/** A named connection. */
interface Connection {
  val name: String
}
