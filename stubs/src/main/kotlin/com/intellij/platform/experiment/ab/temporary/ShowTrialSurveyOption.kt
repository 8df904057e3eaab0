// Stand-in for the host IDE's trial-survey experiment: on when its A/B option is.
package com.intellij.platform.experiment.ab.temporary

import com.intellij.platform.experiment.ab.impl.ABExperimentOption

object ShowTrialSurveyOption {
  @JvmStatic
  fun isTrialSurveyEnabled(): Boolean = ABExperimentOption.SHOW_TRIAL_SURVEY.isEnabled()
}
