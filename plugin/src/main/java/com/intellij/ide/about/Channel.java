package com.intellij.ide.about;

/** A subscription to a view model's property; it ends when its owner is disposed. */
@FunctionalInterface
public interface Channel {
  /** Ends the subscription: its listener is called no more. */
  void close();
}
