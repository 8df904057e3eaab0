package com.intellij.ide.about;

/** The view model of a panel with a title and one action button. */
public interface RemoteActionContract extends Dispatchable {
}
