package com.intellij.ide.pluginsync.R;

/** Tells whether a licence-server response, or the failure instead of it, is worth another try. */
@FunctionalInterface
public interface ResponseChecker<T> {
  boolean check(T response, Throwable error);
}
