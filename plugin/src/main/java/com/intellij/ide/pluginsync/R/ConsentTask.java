package com.intellij.ide.pluginsync.R;

/** A consent submission running remotely. */
public interface ConsentTask {
}
