// Stand-in for the host IDE's application flags, in Java so that Kotlin callers may read the headless flag both as a
// property and as a call.
package com.intellij.openapi.application;

public interface ApplicationEnvironment {
  boolean isHeadlessEnvironment();
}
