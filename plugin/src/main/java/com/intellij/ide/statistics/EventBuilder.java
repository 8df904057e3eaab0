package com.intellij.ide.statistics;

/** Collects the field pairs of one usage event for {@link EventLogger} (its members are reached through hidden keys). */
public class EventBuilder {
}
