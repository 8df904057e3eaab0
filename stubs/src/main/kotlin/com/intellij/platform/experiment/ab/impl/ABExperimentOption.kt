// Stand-in for the host IDE's A/B experiment options: an option is on when the system property
// `platform.experiment.ab.<OPTION>` is "true" (the host would assign the user to an experiment group).
package com.intellij.platform.experiment.ab.impl

enum class ABExperimentOption {
  SHOW_TRIAL_SURVEY;

  fun isEnabled(): Boolean = System.getProperty("platform.experiment.ab.$name").toBoolean()
}
