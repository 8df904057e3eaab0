package com.intellij.ide.statistics;

/** The group a usage event is recorded under (its events are reached through hidden keys). */
public interface EventGroup {
}
