package com.intellij.ide.config;

/** Asks the user to accept an agreement before a session goes on. */
public interface ConsentFlow {
  void show2(long key, AppContext appContext);
}
