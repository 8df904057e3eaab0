package com.intellij.ide.statistics;

/** What the trial flow reports about its survey. */
public interface ClientProvider {
}
