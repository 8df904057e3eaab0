package com.intellij.platform.split.connection.socket;

/** A transport known by its name in the logs. */
public interface Transport2 {
  String getName();
}
