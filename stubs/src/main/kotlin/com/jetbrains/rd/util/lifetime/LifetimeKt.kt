// Stand-in for the maker's lifetime framework: state accessors, and a lifetime that lasts for one block.
@file:JvmName("LifetimeKt")
package com.jetbrains.rd.util.lifetime

val Lifetime.isAlive: Boolean get() = !terminated

val Lifetime.isNotAlive: Boolean get() = terminated

/** Runs [block] with a fresh lifetime that is terminated when the block returns. */
inline fun <T> Lifetime.Companion.using(block: (Lifetime) -> T): T {
  val definition = LifetimeDefinition()
  try {
    return block(definition.lifetime)
  }
  finally {
    definition.terminate()
  }
}
