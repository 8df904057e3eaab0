package com.intellij.ide.pluginsync.R;

/** What a licence is asked for when its kind is read: whether it is a trial. */
public final class Checker {
}
