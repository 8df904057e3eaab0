package com.intellij.cwm.plugin.common.users

/** Marks the following requests that this side sends itself, so that their echo is not taken for a remote one. */
object UserRequestFollowingCookie {
  private val localChange = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean get() = localChange.get()

  fun using(action: () -> Unit) {
    val previous = localChange.get()
    localChange.set(true)
    try {
      action()
    }
    finally {
      localChange.set(previous)
    }
  }
}
