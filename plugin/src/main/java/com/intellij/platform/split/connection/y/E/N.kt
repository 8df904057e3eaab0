package com.intellij.platform.split.connection.y.E

import com.intellij.platform.split.connection.y.H

/** A wire whose peer has proved who it is: its transport ([y]) knows the peer's identity ([Authenticated.b]). */
interface N : H {
  override fun y(): Authenticated

  interface Authenticated : com.intellij.platform.split.connection.y.b.y.y {
    fun b(): Any?
  }
}
