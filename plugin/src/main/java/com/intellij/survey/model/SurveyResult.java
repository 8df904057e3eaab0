package com.intellij.survey.model;

/** The answer of a trial survey. */
public interface SurveyResult {
}
