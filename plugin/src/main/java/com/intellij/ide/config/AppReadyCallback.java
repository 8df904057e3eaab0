package com.intellij.ide.config;

import com.intellij.openapi.application.Application;

/** Called once the application is ready. */
@FunctionalInterface
public interface AppReadyCallback {
  void onReady(Application application);
}
