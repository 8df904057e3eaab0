package com.intellij.ide.pluginsync.R;

/** The licence server answered with an error (its text is reached by a hidden key). */
public class RemoteError extends Exception {
}
