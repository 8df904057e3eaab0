package com.intellij.ide.statistics;

/** What a usage event records about the view model it comes from. */
public interface EventContext {
}
