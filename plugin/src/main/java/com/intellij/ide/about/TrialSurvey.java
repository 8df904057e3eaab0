package com.intellij.ide.about;

/** The trial flow: its survey, and the pages it opens. */
public interface TrialSurvey extends Dispatchable {
  java.util.concurrent.CompletionStage<Void> openSurvey();

  java.util.concurrent.CompletionStage<Void> submitSurvey();

  java.util.concurrent.CompletionStage<Void> checkTrialSurvey();

  void openUrl(short keyHigh, int keyMiddle, char keyLow);
}
