package com.intellij.ide.pluginsync.R;

/** A ticket could not be prolonged. */
public class ProlongFailedException extends Exception {
}
