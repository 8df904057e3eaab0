package com.intellij.ide.config;

import com.intellij.ide.AppLifecycleListener;

/** Runs a runnable when the application has started. */
final class RunOnAppStart implements AppLifecycleListener {
  private final Runnable runnable;

  RunOnAppStart(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appStarted() {
    runnable.run();
  }
}
