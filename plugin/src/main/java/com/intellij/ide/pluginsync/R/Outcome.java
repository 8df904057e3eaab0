package com.intellij.ide.pluginsync.R;

/** What prolonging a ticket came to (its constants are reached by hidden keys). */
public interface Outcome {
}
