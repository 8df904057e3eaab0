package com.intellij.ide.about;

/** An action of a session that runs in the background. */
public interface AsyncAction extends com.intellij.ide.codewithme.session.model.ActionItem {
  /** Runs the action; completes when it is done. */
  java.util.concurrent.CompletionStage<?> execute();
}
