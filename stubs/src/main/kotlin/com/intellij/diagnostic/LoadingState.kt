// Stand-in for the host IDE's start-up phases: a phase has occurred once the host marks it.
package com.intellij.diagnostic

enum class LoadingState {
  APP_STARTED, COMPONENTS_LOADED, APP_READY, PROJECT_OPENED;

  @Volatile private var occurred = false

  fun isOccurred(): Boolean = occurred

  /** Marks this phase and every earlier one as occurred. */
  fun markOccurred() = entries.filter { it.ordinal <= ordinal }.forEach { it.occurred = true }
}
