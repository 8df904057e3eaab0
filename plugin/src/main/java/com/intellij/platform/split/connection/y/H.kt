package com.intellij.platform.split.connection.y

/** A wire of an incoming client connection: [y] is its transport, whose value is the wire's status. */
interface H {
  fun y(): com.intellij.platform.split.connection.y.b.y.y
}
