package com.intellij.ide.statistics;

/** The flag holder of the event logger's pending events: a current state exists, which lets the ordinary path run. */
final class StatisticsState {
  private static final StatisticsState CURRENT = new StatisticsState();

  private StatisticsState() {
  }

  static StatisticsState current() {
    return CURRENT;
  }
}
