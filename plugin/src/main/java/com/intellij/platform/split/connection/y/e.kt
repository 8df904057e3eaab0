package com.intellij.platform.split.connection.y

/** The reconnecting statuses of a wire. */
class e {
  /** The wire is being re-established and counts as connected. */
  object Q : c()
}
