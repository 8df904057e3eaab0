package com.intellij.ide.statistics;

/** What a query event records. */
public interface EventPayload {
}
