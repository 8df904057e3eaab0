package com.intellij.ide.b.E;

/** What runs once the application a licence-server client waits for is there. */
@FunctionalInterface
public interface yY {
  void y(Object application);
}
