// Stand-in for the maker's reactive framework: where queued actions run.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  val isActive: Boolean

  fun queue(action: () -> Unit)
}
