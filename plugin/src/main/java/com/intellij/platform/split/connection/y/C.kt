package com.intellij.platform.split.connection.y

/** The connected statuses of a wire. */
class C {
  /** The wire is connected. */
  object Q : c()
}
