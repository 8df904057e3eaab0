package com.intellij.ide.statistics;

/** The session {@link EventLogger} logs into between its start and its clearing (through hidden keys). */
final class SessionLog {
  final long key;
  final EventLogger logger;

  SessionLog(long key, EventLogger logger) {
    this.key = key;
    this.logger = logger;
  }
}
