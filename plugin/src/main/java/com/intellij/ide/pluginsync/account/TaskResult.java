package com.intellij.ide.pluginsync.account;

import com.intellij.ide.pluginsync.R.ConsentTask;

/** A finished login task: its outcome and the value it gave. The account manager hands it on as a consent task. */
public final class TaskResult<T> implements ConsentTask {
  private final Outcome outcome;
  private final T value;

  public TaskResult(Outcome outcome, short keyHigh, T value, int keyMid, char keyLow) {
    this.outcome = outcome;
    this.value = value;
  }
}
