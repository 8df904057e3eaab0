// Stand-in for the rd framework's sequence of lifetimes: starting the next one terminates the previous one.
package com.jetbrains.rd.util.lifetime

class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  fun next(): LifetimeDefinition = synchronized(this) {
    current?.terminate()
    parent.createNested().also { current = it }
  }

  fun terminateCurrent() = synchronized(this) {
    current?.terminate()
    current = null
  }
}
