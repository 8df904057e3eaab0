package com.intellij.ide.pluginsync.R;

/** Gives the action a notification offers. */
public interface ActionProvider {
}
