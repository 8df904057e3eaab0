package com.jetbrains.rdserver.session

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Property

/** Follows the life of one solution model: it is initialised once the project session has started. */
class SolutionLifecycleHost private constructor() {
  val isModelInitialized: Property<Boolean> = Property(false)

  fun initializeModel(solution: Solution) {
    isModelInitialized.set(true)
  }

  companion object {
    fun getInstance(solution: Solution): SolutionLifecycleHost =
      solution.getOrCreateExtension(SolutionLifecycleHost::class) { SolutionLifecycleHost() }
  }
}
