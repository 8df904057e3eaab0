package com.intellij.ide.statistics;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** The event {@link EventLogger} keeps pending until it is notified or cleared (through hidden keys). */
final class PendingLog {
  final EventLogger logger;
  final long key;
  final EventGroup group;
  final EventContext enricher;
  final String fieldName;
  final FusInputEvent event;

  PendingLog(EventLogger logger, long key, EventGroup group, EventContext enricher, String fieldName, FusInputEvent event) {
    this.logger = logger;
    this.key = key;
    this.group = group;
    this.enricher = enricher;
    this.fieldName = fieldName;
    this.event = event;
  }
}
