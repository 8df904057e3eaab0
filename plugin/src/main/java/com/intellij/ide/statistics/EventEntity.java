package com.intellij.ide.statistics;

/** What a usage event records about the settings it comes from. */
public interface EventEntity {
}
