package com.intellij.ide.agreement;

import com.intellij.openapi.application.ApplicationInfo;

/** The running product's facts that the licence clients send. */
public final class AppInfo {
  private static final AppInfo INSTANCE = new AppInfo();

  public static AppInfo getInstance() {
    return INSTANCE;
  }

  public String getBuildNumber() {
    return ApplicationInfo.getInstance().getBuild().asString();
  }
}
